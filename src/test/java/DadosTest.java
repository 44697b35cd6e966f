/*
 * Checks the panel's data items against the text file and list window that the menus produce,
 * driving the program through Gui on its one shared panel. Each test first empties the panel with
 * Gui.limpa, so a panel click at (x,y) is stored as the image point (2x,2y).
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DadosTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void gravaDadosEscreveUmaLinhaPorTraco() throws Exception {
        Gui.limpa();
        Gui.linha(100, 100, 250, 300);
        Gui.linha(10, 20, 30, 40);
        // A pending line start is not an item.
        Gui.clique(300, 300, Gui.ESQUERDO);
        File dados = new File(pasta.getRoot(), "dados.txt");
        // Gui.escolhe starts its helper thread before the menu click, because the menu call waits
        // on the event thread until the modal file dialog closes.
        Gui.escolhe(dados);
        Gui.menu("Ficheiro", "Grava Dados");
        // Only the two finished lines are written, with the default type Lw1: panel
        // (100,100)-(250,300) becomes 200,200,500,600.
        assertEquals(List.of("L:200,200,500,600 Tipo:Lw1 Elemento: L", "L:20,40,60,80 Tipo:Lw1 Elemento: L"),
            Files.readAllLines(dados.toPath()));
    }

    @Test
    public void leDadosSubstituiOsDadosEDesfazerApagaOUltimo() throws Exception {
        My_Panel p = Gui.limpa();
        Gui.linha(100, 100, 250, 300);
        Gui.clique(300, 300, Gui.ESQUERDO);
        File dados = pasta.newFile("lidos.txt");
        Files.write(dados.toPath(), List.of("L:1,2,3,4 Tipo:Lcw Elemento: L", "P:5,6 Tipo:G Elemento: P"));
        Gui.escolhe(dados);
        Gui.menu("Ficheiro", "Lê Dados");
        // Reading replaces the drawn line and the pending start rather than adding to them: the
        // file's L record gives two points and its P record one.
        assertEquals(List.of(new Point(1, 2), new Point(3, 4), new Point(5, 6)), p.pontosDados);
        assertEquals(List.of("L", "P"), p.tipoDados);
        assertEquals(List.of("Lcw", "G"), p.tipoObjeto);
        assertEquals(List.of("L", "P"), p.tipoElemento);
        assertEquals(List.of("L1", "L2", "P"), p.historico);
        assertEquals(0, My_Panel.seqDados);

        // Undo removes the last item, the single-point P, with its history entry.
        Gui.menu("Editar", "Desfazer");
        assertEquals(List.of(new Point(1, 2), new Point(3, 4)), p.pontosDados);
        assertEquals(List.of("L"), p.tipoDados);
        assertEquals(List.of("L1", "L2"), p.historico);
    }

    @Test
    public void listaDeDadosMostraOsItens() throws Exception {
        Gui.limpa();
        Gui.linha(100, 100, 250, 300);
        Gui.linha(10, 20, 30, 40);
        Gui.menu("Tratamentos", "Lista de Dados");
        List<listaDados> janelas = Gui.janelas(listaDados.class);
        assertEquals(1, janelas.size());
        String texto = Gui.procura(janelas.get(0), JTextArea.class).get(0).getText();
        assertEquals("L:200,200,500,600 Tipo:Lw1 Elemento: L\nL:20,40,60,80 Tipo:Lw1 Elemento: L\n", texto);
        // The list window stays open after the menu returns, so it is disposed to keep later
        // window counts right.
        janelas.get(0).dispose();
    }
}
