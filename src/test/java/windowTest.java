/*
 * Checks the main window as the program starts it, and the menu items that open windows or
 * dialogs: the menu bar's order, the About window, live frames read through OpenCV, the manual's
 * text and the settings dialog. Gui.inicia skips these tests on machines that are not x86, because
 * it loads OpenCV's native library. The tests share the started program and its statics without
 * calling Gui.limpa, so the settings test puts its changes back.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opencv.core.Mat;
import org.opencv.highgui.Highgui;

public class windowTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void arrancaComOsMenusEOPainelSemAJanelaDeArranque() throws Exception {
        Gui.inicia();
        List<String> menus = new ArrayList<>();
        for (int m = 0; m < window.menubar.getMenuCount(); m++) {
            JMenu jm = window.menubar.getMenu(m);
            menus.add(jm.getText());
        }
        assertEquals(List.of("Ficheiro", "Editar", "Tarefas", "Tratamentos", "Ferramentas", "Ajuda"), menus);
        assertTrue(window.frame.isShowing());
        assertTrue(window.my_panel.isShowing());
        // No arranque window is left showing after start-up.
        assertEquals(List.of(), Gui.janelas(arranque.class));
        // Closing the main frame ends the JVM.
        assertEquals(JFrame.EXIT_ON_CLOSE, window.frame.getDefaultCloseOperation());
    }

    @Test
    public void acercaDeixaAJanelaArranqueAberta() throws Exception {
        Gui.inicia();
        Gui.menu("Ajuda", "Acerca do GeoImagin");
        // The About window stays open after the menu returns, so exactly one is showing; disposing
        // it lets later counts start from none.
        List<arranque> janelas = Gui.janelas(arranque.class);
        assertEquals(1, janelas.size());
        janelas.get(0).dispose();
    }

    @Test
    public void imagemLiveMostraOFotogramaEAlternaImagemON() throws Exception {
        Gui.inicia();
        File jpeg = pasta.newFile("fotograma.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Highgui.imread loads the JPEG as an OpenCV Mat, the form of frame that
        // matToBufferedImage takes.
        Mat fotograma = Highgui.imread(jpeg.getPath());
        // Converting the frame replaces the panel's image and sets imagem_x and imagem_y from it.
        assertTrue(window.my_panel.matToBufferedImage(fotograma));
        assertEquals(64, My_Panel.image.getWidth());
        assertEquals(48, My_Panel.image.getHeight());
        assertEquals(64, My_Panel.imagem_x);
        assertEquals(48, My_Panel.imagem_y);

        boolean antes = My_Panel.imagemON;
        Gui.menu("Ficheiro", "Imagem Live");
        assertEquals(!antes, My_Panel.imagemON);
        Gui.menu("Editar", "Limpar Imagem");
        // Limpar Imagem returns imagemON to its value before the toggle.
        assertEquals(antes, My_Panel.imagemON);
    }

    @Test
    public void manualExplicaORato() throws Exception {
        Gui.inicia();
        // The one-element array lets the dialog handler, which runs on the event thread, hand the
        // message text back.
        String[] texto = new String[1];
        Gui.responde(d -> {
            JOptionPane op = Gui.procura(d, JOptionPane.class).get(0);
            texto[0] = op.getMessage().toString();
            // Disposing the dialog ends its modal call, so Gui.menu returns.
            d.dispose();
        });
        Gui.menu("Ajuda", "Manual");
        assertTrue(texto[0], texto[0].contains("botão esquerdo"));
        assertTrue(texto[0], texto[0].contains("botão direito"));
    }

    @Test
    public void definicoesLigaOReticuloEDesligaAEscalaECancelarNaoMuda() throws Exception {
        Gui.inicia();
        My_Panel.desenhaEscala = true;
        My_Panel.desenhaReticulo = false;
        Gui.responde(d -> {
            // Clicking every check box flips both settings, and the first button confirms them.
            for (JCheckBox c : Gui.procura(d, JCheckBox.class)) c.doClick();
            Gui.procura(d, javax.swing.JButton.class).get(0).doClick();
        });
        Gui.menu("Editar", "Definições");
        assertFalse(My_Panel.desenhaEscala);
        assertTrue(My_Panel.desenhaReticulo);

        Gui.responde(d -> {
            for (JCheckBox c : Gui.procura(d, JCheckBox.class)) c.doClick();
            // This time the second button cancels, so the flips are discarded.
            Gui.procura(d, javax.swing.JButton.class).get(1).doClick();
        });
        Gui.menu("Editar", "Definições");
        assertFalse(My_Panel.desenhaEscala);
        assertTrue(My_Panel.desenhaReticulo);
        // Gui.limpa does not reset these two, so they are put back for the other tests in the same
        // JVM.
        My_Panel.desenhaEscala = true;
        My_Panel.desenhaReticulo = false;
    }
}
