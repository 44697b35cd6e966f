import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Start-up and About window showing the program's name. With a positive time the constructor
 * keeps it on screen that many milliseconds before it returns; with -1 it returns at once and the
 * window stays until the user closes it.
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
