/*
 * Reads the shared panel window.my_panel and fills a read-only, scrollable 400x400 text area, then
 * shows the window as soon as it is constructed.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Window listing the panel's items, one line each, in the text gravaDados writes.
 */
public class listaDados extends JFrame {

    listaDados() {

        My_Panel painel = window.my_panel;
        JTextArea texto = new JTextArea();
        int i = 0;
        for (int v = 0; v < painel.tipoDados.size(); v++) {
            texto.append(painel.textoItem(v, i) + "\n");
            // Items of type "L" advance the second textoItem index by two, others by one.
            if (painel.tipoDados.get(v) == "L") {i = i + 2;} else {i++;}
        }
        texto.setEditable(false);
        this.setSize(400, 400);
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(texto), BorderLayout.CENTER);
        this.setVisible(true);
    }
}
