import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Janela de arranque e "Acerca": mostra o nome do programa. Com um tempo positivo fica no ecran
 * esses milissegundos antes de o construtor retornar; com -1 retorna logo e a janela fica até o
 * utilizador a fechar.
 */
public class arranque extends JFrame {

    arranque(int tempo) {

        super(window.window_name);
        JLabel nome = new JLabel(window.window_name, SwingConstants.CENTER);
        nome.setFont(new Font("Helvetica", Font.BOLD, 32));
        this.setLayout(new BorderLayout());
        this.add(nome, BorderLayout.CENTER);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setSize(400, 200);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
        if (tempo > 0) {
            try {
                Thread.sleep(tempo);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
