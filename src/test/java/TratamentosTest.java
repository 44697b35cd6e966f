/*
 * Checks the two analysis windows opened from the Tratamentos menu: the rose diagram's angle
 * classes and percentages, and the data map's line list, bounds and drawing. Each window stays
 * open after its menu returns and is disposed before the next window is counted.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.List;

import org.junit.Test;

public class TratamentosTest {

    @Test
    public void rosetasGuardaAs18ClassesComAsPercentagens() throws Exception {
        Gui.limpa();
        Gui.menu("Tratamentos", "Rosetas");
        rosetas vazia = Gui.janelas(rosetas.class).get(0);
        assertEquals(18, rosetas.numClasses);
        // With no lines, every percentage is 0.
        assertEquals(0, java.util.Arrays.stream(vazia.percentagem).sum());
        vazia.dispose();

        Gui.linha(100, 100, 100, 300);
        Gui.linha(100, 100, 200, 200);
        Gui.linha(300, 100, 400, 200);
        Gui.menu("Tratamentos", "Rosetas");
        List<rosetas> janelas = Gui.janelas(rosetas.class);
        assertEquals(1, janelas.size());
        rosetas rosa = janelas.get(0);
        assertEquals(18, rosetas.numClasses);
        // Classes start every 10 degrees, from 0 to 170. Percentages are whole numbers: one line
        // of three gives 33 and two give 66, so the total is 99.
        for (int i = 0; i < 18; i++) {
            assertEquals(10 * i, rosa.classe[i]);
            // The vertical line, drawn downward, is at 180 degrees: class 0. The other two are at 135.
            assertEquals("classe " + i, i == 13 ? 66 : i == 0 ? 33 : 0, rosa.percentagem[i]);
        }
        // The rose's bars are painted in cyan.
        assertTrue(Gui.pixeis(rosa.getContentPane(), Color.CYAN) > 0);
        rosa.dispose();
    }

    @Test(timeout = 20000)
    public void mapaDeDadosTemAsLinhasEmCoordenadasDaImagem() throws Exception {
        Gui.limpa();
        Gui.linha(100, 100, 250, 300);
        Gui.linha(10, 20, 30, 40);
        // A pending line start is left out.
        Gui.clique(500, 500, Gui.ESQUERDO);
        Gui.menu("Tratamentos", "Mapa de Dados");
        List<mapaDados> janelas = Gui.janelas(mapaDados.class);
        assertEquals(1, janelas.size());
        mapaDados mapa = janelas.get(0);
        assertEquals(2, mapa.linhas.size());
        assertEquals(List.of(200, 200, 500, 600), List.of(mapa.linhas.get(0).P1_x, mapa.linhas.get(0).P1_y,
            mapa.linhas.get(0).P2_x, mapa.linhas.get(0).P2_y));
        assertEquals(List.of(20, 40, 60, 80), List.of(mapa.linhas.get(1).P1_x, mapa.linhas.get(1).P1_y,
            mapa.linhas.get(1).P2_x, mapa.linhas.get(1).P2_y));
        assertTrue(Gui.pixeis(mapa.getContentPane(), Color.RED) > 0);
        // The bounds are the extreme image coordinates of both lines, x from 20 to 500 and y from
        // 40 to 600. escalaX and escalaY are the spans: 500-20 is 480 and 600-40 is 560.
        assertEquals(List.of(20, 500, 40, 600), List.of(mapa.minX, mapa.maxX, mapa.minY, mapa.maxY));
        assertEquals(480, mapa.escalaX);
        assertEquals(560, mapa.escalaY);
        mapa.dispose();

        // One vertical line alone has no width.
        Gui.limpa();
        Gui.linha(100, 100, 100, 300);
        Gui.menu("Tratamentos", "Mapa de Dados");
        mapa = Gui.janelas(mapaDados.class).get(0);
        // A single vertical line has minX equal to maxX, so its x span is 0, and the map must
        // still draw it in red.
        assertTrue(Gui.pixeis(mapa.getContentPane(), Color.RED) > 0);
        mapa.dispose();
    }
}
