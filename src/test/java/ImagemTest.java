/*
 * Checks the image menus. Reading a JPEG replaces the panel's image and its recorded size, and
 * writing gives a JPEG of the image's size. Cancelling each file chooser changes nothing, and copy
 * and paste go through the system clipboard. Each test starts from the blank 1600x1200 image set
 * by Gui.limpa.
 */
import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImagemTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void leImagemMostraAImagemDoFicheiroComOSeuTamanho() throws Exception {
        Gui.limpa();
        File jpeg = pasta.newFile("lida.jpg");
        BufferedImage original = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        original.setRGB(10, 10, 0xFFFFFF);
        ImageIO.write(original, "jpg", jpeg);
        Gui.escolhe(jpeg);
        Gui.menu("Ficheiro", "Lê Imagem");
        assertEquals(320, My_Panel.image.getWidth());
        assertEquals(200, My_Panel.image.getHeight());
        assertEquals(320, My_Panel.imagem_x);
        assertEquals(200, My_Panel.imagem_y);
        // Loading an image from a file leaves live imaging off.
        assertFalse(My_Panel.imagemON);
    }

    @Test
    public void cancelarOsDialogosDeFicheiroNaoMudaNada() throws Exception {
        Gui.limpa();
        BufferedImage antes = My_Panel.image;
        // A cancel is queued before each menu click; the read keeps the very same image object,
        // and the two writes create no file in the empty temporary folder.
        Gui.cancela();
        Gui.menu("Ficheiro", "Lê Imagem");
        assertSame(antes, My_Panel.image);
        Gui.cancela();
        Gui.menu("Ficheiro", "Grava Imagem");
        Gui.cancela();
        Gui.menu("Ficheiro", "Grava Dados");
        assertArrayEquals(new File[0], pasta.getRoot().listFiles());
    }

    @Test
    public void gravaImagemEscreveUmJpegDoTamanhoDaImagem() throws Exception {
        Gui.limpa();
        File jpeg = new File(pasta.getRoot(), "gravada.jpg");
        Gui.escolhe(jpeg);
        Gui.menu("Ficheiro", "Grava Imagem");
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        // The first two bytes are the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BufferedImage lida = ImageIO.read(jpeg);
        // The written size is the image's, 1600x1200, not the panel's 800x600.
        assertEquals(1600, lida.getWidth());
        assertEquals(1200, lida.getHeight());
    }

    @Test
    public void copiarPoeAImagemNaAreaDeTransferenciaEColarUsaAOutraQueLaEsteja() throws Exception {
        Gui.limpa();
        BufferedImage copiada = My_Panel.image;
        Clipboard area = Toolkit.getDefaultToolkit().getSystemClipboard();
        Gui.menu("Editar", "Copiar Imagem");
        // Copy puts the panel's image object itself on the clipboard.
        assertSame(copiada, area.getData(DataFlavor.imageFlavor));

        BufferedImage outra = new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB);
        // Paste takes whatever image the clipboard holds and sets imagem_x and imagem_y from it.
        area.setContents(new My_Panel.ImageSelection(outra), null);
        Gui.menu("Editar", "Colar Imagem");
        assertSame(outra, My_Panel.image);
        assertEquals(300, My_Panel.imagem_x);
        assertEquals(500, My_Panel.imagem_y);
    }
}
