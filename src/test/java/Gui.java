import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Assume;

/**
 * Drives the program as a user does: starts it once through window.main, clicks its menus by
 * their text, clicks on the panel and answers its modal dialogs from a helper thread.
 */
public class Gui {

    static final int ESQUERDO = InputEvent.BUTTON1_MASK;
    static final int DIREITO = InputEvent.BUTTON3_MASK;

    static boolean iniciado = false;

    /**
     * Starts the program once for every test of this JVM, then sizes the frame so that the panel
     * is 800x600. The start loads OpenCV's native library, which the jar holds for x86 only.
     */
    static void inicia() throws Exception {
        String arq = System.getProperty("os.arch");
        Assume.assumeTrue("OpenCV 2.4's jar has no native library for " + arq,
            arq.matches("amd64|x86_64|x86|i[3-6]86"));
        if (iniciado) return;
        window.main(new String[0]);
        iniciado = true;
        SwingUtilities.invokeAndWait(() -> {
            window.frame.validate();
            window.frame.setSize(window.frame.getWidth() - window.my_panel.getWidth() + 800,
                window.frame.getHeight() - window.my_panel.getHeight() + 600);
            window.frame.validate();
        });
    }

    /**
     * Empties the panel's data and puts back the statics the tests rely on; the panel shows a
     * 1600x1200 image, so a panel point (x,y) is the image point (2x,2y), and lengths are in micra.
     */
    static My_Panel limpa() throws Exception {
        inicia();
        My_Panel p = window.my_panel;
        SwingUtilities.invokeAndWait(() -> {
            p.pontosDados.clear();
            p.tipoDados.clear();
            p.tipoObjeto.clear();
            p.tipoElemento.clear();
            p.historico.clear();
            My_Panel.seqDados = 0;
            My_Panel.seqElementos = 0;
            My_Panel.deslocaX = 0;
            My_Panel.deslocaY = 0;
            My_Panel.deslocaON = false;
            My_Panel.calibrar = false;
            My_Panel.referenciar = false;
            My_Panel.temPonto = false;
            My_Panel.objeto = 0;
            My_Panel.objetiva = 0;
            My_Panel.unidades = 3;
            java.util.Arrays.fill(My_Panel.escalas, 1);
            My_Panel.image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
            My_Panel.imagem_x = 1600;
            My_Panel.imagem_y = 1200;
        });
        Assert.assertEquals(new java.awt.Dimension(800, 600), p.getSize());
        return p;
    }

    static JMenuItem item(String menu, String texto) {
        for (int m = 0; m < window.menubar.getMenuCount(); m++) {
            JMenu jm = window.menubar.getMenu(m);
            if (!jm.getText().equals(menu)) continue;
            for (Component c : jm.getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(texto)) return (JMenuItem) c;
            }
        }
        throw new AssertionError("sem o menu " + menu + " > " + texto);
    }

    /** Clicks a menu item and waits for its listener, and any dialog it opens, to end. */
    static void menu(String menu, String texto) throws Exception {
        JMenuItem i = item(menu, texto);
        SwingUtilities.invokeAndWait(i::doClick);
    }

    /** Clicks a button on the event thread, waiting as menu does. */
    static void botao(AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /** A click on the panel at (x,y), with the modifiers that its listener reads. */
    static void clique(int x, int y, int botao) throws Exception {
        My_Panel p = window.my_panel;
        SwingUtilities.invokeAndWait(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), botao, x, y, 1, false)));
    }

    static void linha(int x1, int y1, int x2, int y2) throws Exception {
        clique(x1, y1, ESQUERDO);
        clique(x2, y2, ESQUERDO);
    }

    /**
     * From a helper thread, waits for the next modal dialog to show, then hands it to acao on the
     * event thread. Call it before the step that opens the dialog.
     */
    static void responde(Consumer<JDialog> acao) {
        new Thread(() -> {
            for (int t = 0; t < 200; t++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> acao.accept((JDialog) w));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /** Picks the file in the dialog's file chooser and approves it. */
    static void escolhe(File f) {
        responde(d -> {
            JFileChooser fc = procura(d, JFileChooser.class).get(0);
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }

    /** Cancels the dialog's file chooser. */
    static void cancela() {
        responde(d -> procura(d, JFileChooser.class).get(0).cancelSelection());
    }

    /** Types the text into the option pane's field, if it has one, and presses its n-th button. */
    static void escreve(String texto, int n) {
        responde(d -> {
            for (JTextField t : procura(d, JTextField.class)) t.setText(texto);
            procura(procura(d, JOptionPane.class).get(0), JButton.class).get(n).doClick();
        });
    }

    static <T> List<T> procura(Container c, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        for (Component f : c.getComponents()) {
            if (tipo.isInstance(f)) achados.add(tipo.cast(f));
            if (f instanceof Container) achados.addAll(procura((Container) f, tipo));
        }
        return achados;
    }

    /** The showing windows of a class, as the menus leave them. */
    static <T extends Window> List<T> janelas(Class<T> tipo) {
        List<T> achadas = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (tipo.isInstance(w) && w.isShowing()) achadas.add(tipo.cast(w));
        }
        return achadas;
    }

    /** Paints the component into an image and counts the pixels of the colour. */
    static int pixeis(Component c, java.awt.Color cor) throws Exception {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> c.paint(img.getGraphics()));
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                if (img.getRGB(x, y) == cor.getRGB()) n++;
            }
        }
        return n;
    }
}
