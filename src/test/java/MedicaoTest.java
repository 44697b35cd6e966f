/*
 * Checks measuring on the panel: two left clicks make a line and report its length and angle, two
 * right clicks pan, and undo removes the last step. Toolbars and menus set the scale, units,
 * reference direction and object type. Calibration and reference clicks use the same two-click
 * path but add no data. Their prompts are answered by Gui.escreve, which must be queued before the
 * click that opens them. The last test checks the scale bar rule and the geometry of calculos
 * directly.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The panel shows a 1600x1200 image on 800x600 pixels (Gui.limpa): a click at (x,y) is the image
 * point (2x,2y).
 */
public class MedicaoTest {

    @Test
    public void doisCliquesEsquerdosFazemUmaLinhaEMostramComprimentoEAngulo() throws Exception {
        My_Panel p = Gui.limpa();
        // With objetiva at 0 from limpa, lengths use escalas[0], here 100 micra per image pixel.
        My_Panel.escalas[0] = 100;
        Gui.clique(100, 100, Gui.ESQUERDO);
        // A first click stores its point and the history entry L1, but no item type until the line
        // is finished.
        assertEquals(List.of(new Point(200, 200)), p.pontosDados);
        assertEquals(List.of("L1"), p.historico);
        assertEquals(List.of(), p.tipoDados);

        Gui.clique(250, 300, Gui.ESQUERDO);
        assertEquals(List.of(new Point(200, 200), new Point(500, 600)), p.pontosDados);
        assertEquals(List.of("L"), p.tipoDados);
        assertEquals(List.of("Lw1"), p.tipoObjeto);
        assertEquals(List.of("L"), p.tipoElemento);
        assertEquals(List.of("L1", "L2"), p.historico);
        // seqDados is back at 0 once the second point closes the line.
        assertEquals(0, My_Panel.seqDados);
        // 300 across and 400 down: 500 pixels of 100 micra, at 90 + atan(400/300) = 143.13 degrees.
        String estado = p.statusLabel.getText();
        assertTrue(estado, estado.contains("Comprimento:50000 micra"));
        assertTrue(estado, estado.contains("Angulo:143º"));
        // Straight up: 0 degrees.
        Gui.linha(100, 100, 100, 98);
        // From image y 200 to 196 is 4 pixels, which at 100 micra each gives 400 micra.
        estado = p.statusLabel.getText();
        assertTrue(estado, estado.contains("Comprimento:400 micra"));
        assertTrue(estado, estado.contains("Angulo:0º"));
    }

    @Test
    public void doisCliquesDireitosDeslocamODesenhoAoContrario() throws Exception {
        Gui.limpa();
        // Dragging from (100,100) to (130,90) shifts the view by the opposite: -30 across and +10
        // down.
        Gui.clique(100, 100, Gui.DIREITO);
        Gui.clique(130, 90, Gui.DIREITO);
        assertEquals(-30, My_Panel.deslocaX);
        assertEquals(10, My_Panel.deslocaY);

        // A line start pending through two pans stays where it was clicked, as does its end.
        My_Panel p = Gui.limpa();
        Gui.clique(100, 100, Gui.ESQUERDO);
        for (int n = 0; n < 2; n++) {
            Gui.clique(100, 100, Gui.DIREITO);
            Gui.clique(130, 90, Gui.DIREITO);
        }
        Gui.clique(300, 100, Gui.ESQUERDO);
        // After two pans deslocaX is -60 and deslocaY is 20, and each end comes out as (2(x-60),
        // 2(y+20)): (100,100) gives (80,240) and (300,100) gives (480,240).
        assertEquals(List.of(new Point(80, 240), new Point(480, 240)), p.pontosDados);
        // calculaPontos with factor 1 maps each stored point back to the panel point that was
        // clicked.
        assertEquals(new Point(100, 100), p.calculaPontos(p.pontosDados.get(0), 1));
        assertEquals(new Point(300, 100), p.calculaPontos(p.pontosDados.get(1), 1));
    }

    @Test
    public void desfazerApagaALinhaEOInicioDeLinhaESemNadaNaoMuda() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.menu("Editar", "Desfazer");
        assertEquals(List.of(), p.pontosDados);
        assertEquals(0, My_Panel.seqDados);

        Gui.linha(100, 100, 200, 200);
        Gui.clique(300, 300, Gui.ESQUERDO);
        // The first undo takes back only the pending start at (300,300) and leaves the finished
        // line.
        Gui.menu("Editar", "Desfazer");
        assertEquals(List.of(new Point(200, 200), new Point(400, 400)), p.pontosDados);
        assertEquals(List.of("L1", "L2"), p.historico);
        assertEquals(0, My_Panel.seqDados);

        // The second undo removes the whole line: both points and its entries in every list.
        Gui.menu("Editar", "Desfazer");
        assertEquals(List.of(), p.pontosDados);
        assertEquals(List.of(), p.tipoDados);
        assertEquals(List.of(), p.tipoObjeto);
        assertEquals(List.of(), p.tipoElemento);
        assertEquals(List.of(), p.historico);
        assertEquals(0, My_Panel.seqDados);
    }

    @Test
    public void desenhaObjetosAlternaDesenhaLinhas() throws Exception {
        Gui.limpa();
        boolean antes = My_Panel.desenhaLinhas;
        Gui.menu("Editar", "Desenha Objetos");
        assertEquals(!antes, My_Panel.desenhaLinhas);
        Gui.menu("Editar", "Desenha Objetos");
        assertEquals(antes, My_Panel.desenhaLinhas);
    }

    @Test
    public void objetivaCalibradaComCincoMilimetrosEm250PixeisDa20() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.menu("Tarefas", "Objetivas");
        assertTrue(p.toolBarObjetivas.isShowing());
        // unidades 2 is millimetres, as the units test shows, so the typed 5 is read as 5 mm.
        My_Panel.unidades = 2;
        // The objective button first opens a dialog, which is answered with its first button and
        // nothing typed; calibration is then on.
        Gui.escreve(null, 0);
        Gui.botao(My_Panel.objetiva10x);
        assertTrue(My_Panel.calibrar);
        Gui.clique(100, 100, Gui.ESQUERDO);
        Gui.escreve("5", 0);
        Gui.clique(225, 100, Gui.ESQUERDO);
        // From panel x 100 to 225 is 250 image pixels, and 5 mm over 250 pixels gives 20 micra a
        // pixel, kept at index 1 for the 10x objective.
        assertEquals(20, My_Panel.escalas[1], 1e-9);
        assertFalse(My_Panel.calibrar);
        assertEquals(List.of(), p.pontosDados);
        // Cancelling the length keeps the scale and ends the calibration.
        Gui.escreve(null, 0);
        Gui.botao(My_Panel.objetiva10x);
        Gui.clique(100, 100, Gui.ESQUERDO);
        // The second button cancels the length prompt.
        Gui.escreve(null, 1);
        Gui.clique(300, 100, Gui.ESQUERDO);
        assertEquals(20, My_Panel.escalas[1], 1e-9);
        assertFalse(My_Panel.calibrar);
        assertFalse(My_Panel.temPonto);
        assertEquals(List.of(), p.pontosDados);
        Gui.menu("Tarefas", "Objetivas");
        assertFalse(p.toolBarObjetivas.isShowing());
    }

    @Test
    public void unidadesEscolhidasNaBarra() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.menu("Ferramentas", "Unidades");
        assertTrue(p.toolbarUnidades.isShowing());
        for (JRadioButton b : Gui.procura(p.toolbarUnidades, JRadioButton.class)) {
            if (b.getText().equals("milimetros")) Gui.botao(b);
        }
        assertEquals(2, My_Panel.unidades);
        Gui.menu("Ferramentas", "Unidades");
        assertFalse(p.toolbarUnidades.isShowing());
    }

    @Test
    public void direcaoDeReferenciaSomaOAnguloDoSegmento() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.menu("Ferramentas", "Direção de referência");
        Gui.clique(100, 100, Gui.ESQUERDO);
        Gui.escreve("30", 0);
        Gui.clique(200, 200, Gui.ESQUERDO);
        // The image segment (200,200)-(400,400) has an angle of 45 by calculos.angulo, and the
        // typed 30 plus 45 gives 75.
        assertEquals(75, My_Panel.direcaoReferencia, 1e-9);
        assertFalse(My_Panel.referenciar);
        assertEquals(List.of(), p.pontosDados);
        // Text that is not a number keeps the direction.
        Gui.menu("Ferramentas", "Direção de referência");
        Gui.clique(100, 100, Gui.ESQUERDO);
        Gui.escreve("norte", 0);
        Gui.clique(200, 200, Gui.ESQUERDO);
        assertEquals(75, My_Panel.direcaoReferencia, 1e-9);
        assertFalse(My_Panel.referenciar);
        assertFalse(My_Panel.temPonto);
        assertEquals(List.of(), p.pontosDados);
    }

    @Test
    public void tipoDePifEscolheOObjetoDaLinhaSeguinte() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.menu("Tarefas", "Tipo de PIF");
        assertTrue(p.toolBarPIF.isShowing());
        // if_trif makes the next line's object type Lcw instead of the default Lw1.
        Gui.botao(My_Panel.if_trif);
        Gui.linha(100, 100, 200, 200);
        assertEquals(List.of("Lcw"), p.tipoObjeto);
        Gui.menu("Tarefas", "Tipo de PIF");
        assertFalse(p.toolBarPIF.isShowing());
    }

    @Test
    public void regrasDaBarraDeEscalaEDaGeometria() throws Exception {
        My_Panel p = Gui.limpa();
        // 0.5 micra a pixel over 800 pixels: 200 is rejected at 0 px, 500 at 600 px, 100 wins.
        My_Panel.escalas[0] = 0.5;
        assertEquals(100, p.calculaBarraEscala(0, 800), 0);
        My_Panel.escalas[0] = 0.001;
        // At 0.001 micra a pixel no bar length is accepted, and the result is -1.
        assertEquals(-1, p.calculaBarraEscala(0, 800), 0);
        // At 1 micra an image pixel, the bar over the 1600 pixels wide image is 500 micra: 250
        // panel pixels, drawn black on a white image.
        My_Panel.escalas[0] = 1;
        Graphics branca = My_Panel.image.getGraphics();
        branca.setColor(Color.WHITE);
        branca.fillRect(0, 0, 1600, 1200);
        BufferedImage tela = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> p.paint(tela.getGraphics()));
        int barra = 0;
        for (int x = 0; x < 800; x++) {
            // Only row 515 is sampled; on the white image the bar is the only black there.
            if (tela.getRGB(x, 515) == Color.BLACK.getRGB()) barra++;
        }
        assertEquals(250, barra, 3);

        calculos c = new calculos();
        // A 3-4-5 triangle checks that comprimento is the straight-line distance.
        assertEquals(5, c.comprimento(new Point(0, 0), new Point(3, 4)), 1e-9);
        // angulo is atan(dy/dx) in degrees, so its sign follows dy, and a vertical segment gives
        // exactly plus or minus 90.
        assertEquals(45, c.angulo(new Point(0, 0), new Point(2, 2)), 1e-9);
        assertEquals(-45, c.angulo(new Point(0, 2), new Point(2, 0)), 1e-9);
        assertEquals(90, c.angulo(new Point(5, 0), new Point(5, 7)), 0);
        assertEquals(-90, c.angulo(new Point(5, 7), new Point(5, 0)), 0);
    }
}
