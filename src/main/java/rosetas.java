/*
 * Draws a rose diagram at each paint of its content pane: five nested ellipses, 36 labelled spokes
 * every 10 degrees and, when desenhaClasses is true, a cyan spoke per stored class sized by its
 * percentagem. desenhaClasse appends a class and asks for a repaint.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class rosetas extends JFrame{
    
    public int      classe[]       = new int[18];
    public int  percentagem[]      = new int[18];
    /**
     * Static, so the count is shared by every rosetas object while classe and percentagem belong
     * to each one; entries fill the arrays from index 0.
     */
    public static int numClasses   = 0;   
    public boolean desenhaClasses  = false;
     
    rosetas() {

        this.setContentPane(new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                desenha(g);
            }
        });
        this.setBackground(Color.BLUE);
        this.setSize(400, 400);        
        this.setLayout(new BorderLayout());
        this.setVisible(true);
    }

    /**
     * Precondition: fewer than 18 classes are stored, the array length.
     */
    public void desenhaClasse(int classeNova, int percentagemNova) {
        this.classe[numClasses] = classeNova;
        this.percentagem[numClasses] = percentagemNova;
        numClasses++;
        this.repaint();        
    }
    
    /**
     * Called by the content pane each time it is painted.
     */
    public void desenha(Graphics page) {

        // Calcula a area de desenho
        int    w = (int) (this.getWidth() * 0.8);
        int    h = (int) (this.getHeight() * 0.8);
        int zero_x = (this.getWidth() - w) / 2;
        int zero_y = (this.getHeight() - h) / 2;
        int centro_x = this.getWidth() / 2;
        int centro_y = this.getHeight() / 2;

        // Desenha as elipses
        for (int i = 0; i < 5; i++) {
            // Each ring is inset by a further tenth of w and h on each side: i = 0 fills the area,
            // i = 4 leaves a ring 20% as wide.
            int d_x = (int) (0.1 * i * w);
            int d_y = (int) (0.1 * i * h);            
            page.drawOval(zero_x + d_x, zero_y + d_y, w - 2*d_x, h - 2*d_y);
        }        

        // Desenha as linhas
        for (int i = 0; i < 360; i= i + 10) {
            // Angles run clockwise from the top: sine gives x and cosine is subtracted for y, so 0
            // is up and 90 is right.
            int d_x = centro_x + (int)(Math.sin((Math.PI * i) / 180)*(w/2));
            int d_y = centro_y - (int)(Math.cos((Math.PI * i) / 180)*(h/2));
            page.drawLine(centro_x, centro_y, d_x, d_y);                             
            page.drawString(i +"", d_x, d_y);            
        }        
        
        // Desenha as Classes
        if(desenhaClasses) {
            for (int i=0; i<numClasses; i++) {
                // Adding 5 puts the spoke midway through its 10-degree class; the length uses
                // integer arithmetic, so with w 320 and 50% it is 320*50/100/2 = 80 pixels.
                int d_x = centro_x + (int)(Math.sin((Math.PI * (classe[i] + 5)) / 180)*(w*(percentagem[i])/100/2));
                int d_y = centro_y - (int)(Math.cos((Math.PI * (classe[i] + 5)) / 180)*(h*(percentagem[i])/100/2));

                page.setColor(Color.CYAN);
                                    
                ((Graphics2D) page).setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));        
                page.drawLine(centro_x, centro_y, d_x, d_y);
            }        
        }
    }
}
