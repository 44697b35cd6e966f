/*
 * Collects line segments and points in data coordinates through desenhaLinha and desenhaPonto, and
 * on each paint of its content pane fits them into the middle 80% of the window. desenha first
 * calls calculaParametros to widen the shared bounding-box fields and spans, then draws two black
 * axes through the window centre, the segments in red and the points as small blue circles.
 * Nothing here calls repaint after data is added, so new items appear on the next paint.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class mapaDados extends JFrame {

    /**
     * Plain holder for one segment's two endpoints, kept in data units until desenha scales them.
     */
    class Linha {

        int P1_x, P1_y;
        int P2_x, P2_y;
    }
    ArrayList<Linha> linhas = new ArrayList<Linha>();
    ArrayList<Point> pontos = new ArrayList<Point>();
    /**
     * Sentinels so the first endpoint or point seen replaces them; they are set once per object
     * and calculaParametros only widens them, so the box covers everything added since
     * construction.
     */
    public int         minX = 999999, maxX=-999999, minY=999999, maxY=-999999;
    /**
     * Zero until calculaParametros runs; desenha calls it before dividing by these.
     */
    public int       escalaX=0, escalaY=0;
    
    mapaDados(int numTotal) {
        
        // The anonymous pane forwards every paint to desenha, so resizing the frame redraws the
        // scene at the new size.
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

    public void desenhaLinha(int x1, int y1, int x2, int y2) {
        Linha l = new Linha();
        l.P1_x = x1;
        l.P1_y = y1;
        l.P2_x = x2;
        l.P2_y = y2;
        linhas.add(l);
    }

    public void desenhaPonto(int x1, int y1) {
        pontos.add(new Point(x1, y1));
    }
    
    
    /**
     * Bounding box of every line endpoint and point; escala is the span, at least 1. Example: x
     * from -10 to 30 gives escalaX 40.
     */
    public void calculaParametros() {
        // Calcula o maximo e minimo das linhas
        for (int i=0; i <linhas.size(); i++){
            if (linhas.get(i).P1_x > maxX) {maxX = linhas.get(i).P1_x;}
            if (linhas.get(i).P1_x < minX) {minX = linhas.get(i).P1_x;}

            if (linhas.get(i).P2_x > maxX) {maxX = linhas.get(i).P2_x;}
            if (linhas.get(i).P2_x < minX) {minX = linhas.get(i).P2_x;}

            if (linhas.get(i).P1_y > maxY) {maxY = linhas.get(i).P1_y;}
            if (linhas.get(i).P1_y < minY) {minY = linhas.get(i).P1_y;}

            if (linhas.get(i).P2_y > maxY) {maxY = linhas.get(i).P2_y;}
            if (linhas.get(i).P2_y < minY) {minY = linhas.get(i).P2_y;}

        }        
        // Calcula o maximo e minimo dos pontos
        for (int i=0; i <pontos.size(); i++){
            if (pontos.get(i).x > maxX) {maxX = pontos.get(i).x;}
            if (pontos.get(i).x < minX) {minX = pontos.get(i).x;}

            if (pontos.get(i).y > maxY) {maxY = pontos.get(i).y;}
            if (pontos.get(i).y < minY) {minY = pontos.get(i).y;}
        }        
        
        // Calcula a escala da imagem
        escalaX = Math.max(maxX - minX, 1);
        escalaY = Math.max(maxY - minY, 1);

        System.out.println("escalaX:"+escalaX+" escalaY:"+escalaY);
        System.out.println("MinX:"+minX+" MaxX:"+maxX);
        System.out.println("MinY:"+minY+" MaxY:"+maxY);        
    }    
    
    /**
     * Called by the content pane each time it is painted.
     */
    public void desenha(Graphics page) {

        // Calcula a area de desenho
        int    w = (int) (this.getWidth() * 0.8);
        int    h = (int) (this.getHeight() * 0.8);
        // Ten percent margin on each side: a 400-pixel-wide frame gives w 320, zero_x 40 and
        // centro_x 200.
        int zero_x = (this.getWidth() - w) / 2;
        int zero_y = (this.getHeight() - h) / 2;
        int centro_x = this.getWidth() / 2;
        int centro_y = this.getHeight() / 2;

        // Calculo dos parametros para a distribuicao da imagem no espaco dado 
        calculaParametros();
        
        // Desenha os eixos
        ((Graphics2D) page).setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        page.setColor(Color.BLACK);
        // The axes pass through the frame centre, not through data zero, so they only mark the
        // middle of the drawing area.
        page.drawLine(zero_x, centro_y, w + zero_x, centro_y);     
        page.drawLine(centro_x, zero_y, centro_x, h + zero_y);     
                      
        // Desenha os tracos
        ((Graphics2D) page).setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        page.setColor(Color.RED);
        for (int i=0; i < linhas.size(); i++) {
            
            // Maps data to pixels by the offset from the minimum times w over the span;
            // multiplying before dividing keeps integer precision. With minX -10, escalaX 40, w
            // 320 and zero_x 40, x = 30 maps to 40*320/40+40 = 360. Screen y grows downward, so
            // larger data y is drawn lower.
            int x1 = (linhas.get(i).P1_x - minX) * w / escalaX + zero_x;
            int y1 = (linhas.get(i).P1_y - minY) * h / escalaY + zero_y;
            int x2 = (linhas.get(i).P2_x - minX) * w / escalaX + zero_x;
            int y2 = (linhas.get(i).P2_y - minY) * h / escalaY + zero_y;
            System.out.println("P1_x:" + (linhas.get(i).P1_x) + " P1_y:"+(linhas.get(i).P1_y));
            System.out.println("P2_x:" + (linhas.get(i).P2_x) + " P2_y:"+(linhas.get(i).P2_y));
            System.out.println("X1:" + x1 + " Y1:" + y1 + " X2:" + x2 + " Y2" + y2);
            page.drawLine(x1, y1, x2, y2);     
        }
        page.setColor(Color.BLUE);
        for (int i=0; i < pontos.size(); i++) {            
            // The 2 is taken off in data units before scaling, then a 4-by-4 pixel oval is drawn
            // with its top-left corner at the result.
            int x1 = (pontos.get(i).x - 2 -  minX) * w / escalaX + zero_x;
            int y1 = (pontos.get(i).y - 2 -  minY) * h / escalaY + zero_y;
            page.drawOval(x1, y1, 4, 4);
        }      
        
    }    
    
}
