/*
 * Starts the program: after the arranque window, it loads the OpenCV native library, builds six
 * menus into one bar, shows a full-screen frame holding the shared panel my_panel, and then keeps
 * the main thread reading webcam frames. Most menu items call a my_panel method; Exit, the help
 * dialog, the about window and the data list act here or build a window themselves. The capture
 * loop and the menus share my_panel.imagemON, which decides whether captured frames are passed to
 * the panel.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.opencv.core.Mat;
import org.opencv.highgui.VideoCapture;

/**
 * All state is static: other classes reach the panel as window.my_panel, so the whole program
 * works on this one panel.
 */
public class window {    

    public static String window_name = "Geoimage V3";
    /**
     * Created when the class loads, before main runs, under the title in window_name.
     */
    public static JFrame frame = new JFrame(window_name);    
    /**
     * Built at class load, so its constructor runs before main loads the OpenCV native library.
     */
    public static My_Panel my_panel = new My_Panel();
    public static JMenuBar menubar = new JMenuBar();
    
    /**
     * InterruptedException comes from Thread.sleep and is not caught.
     */
    public static void main(String[] arg) throws InterruptedException  {    
        
           // arranque is built with 4000 and disposed before anything else starts; the about item
           // builds it with -1.
           arranque agora = new arranque (4000);
                    agora.dispose();
        
        // Load the native library.
        nu.pattern.OpenCV.loadLocally();

        // Menus join menubar in call order, which fixes their left-to-right order in the bar.
        criaMenuFile();
        criaMenuEdit();
        criaMenuTarefas();
        criaMenuTratamentos();
        criaMenuFerramentas();
        criaMenuAjuda();

        frame.setJMenuBar(menubar);

        // Dimensiona a janela e mostra-a no ecran
        frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        // Closing the window ends the program, as Exit does.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The frame is visible before the panel is added, so validate is needed to lay out the new
        // child.
        frame.setVisible(true);
        
        frame.add(my_panel);
        frame.validate();

	// One Mat is reused for every frame; read overwrites it each turn.
	Mat webcam_image=new Mat();
	// Device index 0 opens the default camera.
	VideoCapture capture =new VideoCapture(0);
        Thread.sleep(1000);

        // If the camera does not open, main simply returns and the window stays up on the Swing
        // threads.
        if( capture.isOpened()) {
            // The loop runs on the main thread, not the event thread, with no pause, so it reads
            // as fast as the camera supplies frames.
            while( true ) {
                capture.read(webcam_image);
                if( !webcam_image.empty() ) {
                    // Frames are read even while imagemON is false; the flag only decides whether
                    // they reach the panel.
                    if ( my_panel.imagemON ) {
                        my_panel.matToBufferedImage(webcam_image);
                    }
                }
                else {
                    // An empty frame is the only way out of the loop; the camera is then released
                    // and the window stays open.
                    System.out.println("PN --(!) Não captura imagem-- Break!");
                    break;
                }
            }
            capture.release();
        } 
    } 
    
    /**
     * Items here call leImagem, gravaImagem, leDados and gravaDados on my_panel, plus the live
     * toggle and Exit.
     */
    public static void criaMenuFile() {
        
        JMenu file = new JMenu("Ficheiro");

            // The key code in each item's constructor is its mnemonic.
            JMenuItem liveMenuItem = new JMenuItem("Imagem Live", KeyEvent.VK_L);
            liveMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Flips imagemON, which gates what the capture loop hands to my_panel.
                    if (my_panel.imagemON) {my_panel.imagemON=false;} else {my_panel.imagemON=true;} ;
                }
            });
            file.add(liveMenuItem);
            
            file.addSeparator();
            
            JMenuItem leImagemMenuItem = new JMenuItem("Lê Imagem", KeyEvent.VK_I);
            file.add(leImagemMenuItem);
            leImagemMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.leImagem();
                }
            });                                  

            // gravaImagem can throw IOException; it is only printed, so the user gets no message.
            JMenuItem gravaImagemMenuItem = new JMenuItem("Grava Imagem", KeyEvent.VK_G);
            file.add(gravaImagemMenuItem);
            gravaImagemMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    try {
                        my_panel.gravaImagem();
                    } catch (IOException e) {e.printStackTrace();}

                }
            });            
            
            JMenuItem leDadosMenuItem = new JMenuItem("Lê Dados", KeyEvent.VK_D);
            file.add(leDadosMenuItem);
            leDadosMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.leDados();
                }
            });            

            JMenuItem gravaDadosMenuItem = new JMenuItem("Grava Dados", KeyEvent.VK_V);
            file.add(gravaDadosMenuItem);
            gravaDadosMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.gravaDados();
                }
            });            
            
            file.addSeparator();

            // Ends the JVM at once with status 0, as closing the frame does.
            JMenuItem exitMenuItem = new JMenuItem("Exit", KeyEvent.VK_X);
            file.add(exitMenuItem);
            exitMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    System.exit(0);
                }
            });

        menubar.add(file);
    }    
    
    public static void criaMenuEdit() {
    
        JMenu edit = new JMenu("Editar");

            JMenuItem desfazerMenuItem = new JMenuItem("Desfazer", KeyEvent.VK_U);
            edit.add(desfazerMenuItem);
            desfazerMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.desfazer();
                }
            });            
            
            edit.addSeparator();
            
            // Its action flips imagemON exactly as Imagem Live does, so the two items share one
            // flag.
            JMenuItem limpaMenuItem = new JMenuItem("Limpar Imagem", KeyEvent.VK_L);
            limpaMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (my_panel.imagemON) {my_panel.imagemON=false;} else {my_panel.imagemON=true;} ;
                }
            });
            edit.add(limpaMenuItem);            
            
            JMenuItem desenhaObjetosMenuItem = new JMenuItem("Desenha Objetos", KeyEvent.VK_D);
            edit.add(desenhaObjetosMenuItem);
            desenhaObjetosMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.desenhaObjetos();
                }
            });            
            
            edit.addSeparator();

            JMenuItem copiarImagemMenuItem = new JMenuItem("Copiar Imagem", KeyEvent.VK_C);
            edit.add(copiarImagemMenuItem);
            copiarImagemMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.copiarImagem();
                }
            });                                

            JMenuItem colarImagemMenuItem = new JMenuItem("Colar Imagem", KeyEvent.VK_V);
            edit.add(colarImagemMenuItem);
            colarImagemMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.colarImagem();
                }
            });                                     
            
            edit.addSeparator();
            
            JMenuItem definicoesMenuItem = new JMenuItem("Definições", KeyEvent.VK_V);
            edit.add(definicoesMenuItem);
            definicoesMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.definicoes();
                }
            });                                             
            
        menubar.add(edit);
    }    
    
    public static void criaMenuTarefas() {
    
        JMenu tarefas = new JMenu("Tarefas");
        
            // Each Tarefas item only forwards to my_panel; the work is done there.
            JMenuItem objetivasMenuItem = new JMenuItem("Objetivas", KeyEvent.VK_O);
            objetivasMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.escondeObjetivas();
                }
            });
            tarefas.add(objetivasMenuItem);
            
            tarefas.addSeparator();
            
            JMenuItem PIFMenuItem = new JMenuItem("Tipo de PIF", KeyEvent.VK_P);
            PIFMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.escondePIF();
                }
            });
            tarefas.add(PIFMenuItem);             
            
        menubar.add(tarefas);        
    }    
    
    /**
     * Tratamentos mixes two my_panel calls with one window built here.
     */
    public static void criaMenuTratamentos() {
    
        JMenu tratamentos = new JMenu("Tratamentos");
        
            JMenuItem rosetasMenuItem = new JMenuItem("Rosetas", KeyEvent.VK_R);
            rosetasMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.desenhaRosetas();
                }
            });            
            tratamentos.add(rosetasMenuItem);
            
            tratamentos.addSeparator();
            
            // A new listaDados window is built on each click, listing the data as it stands at
            // that moment; earlier windows are not refreshed.
            JMenuItem listaDadosMenuItem = new JMenuItem("Lista de Dados", KeyEvent.VK_L);
            listaDadosMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {                    
                    new listaDados();                    
                }
            });
            tratamentos.add(listaDadosMenuItem);
            
            tratamentos.addSeparator();
            
            // Building and filling the map window is left to my_panel.
            JMenuItem mapaDadosMenuItem = new JMenuItem("Mapa de Dados", KeyEvent.VK_M);
            mapaDadosMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.desenhaMapa();
                }
            });
            tratamentos.add(mapaDadosMenuItem);            
            
        menubar.add(tratamentos);        
    }    
    
    public static void criaMenuFerramentas() {
    
        JMenu ferramentas = new JMenu("Ferramentas");
        
            // Unidades shares mnemonic R with Rosetas, but they sit in different menus.
            JMenuItem unidadesMenuItem = new JMenuItem("Unidades", KeyEvent.VK_R);
            unidadesMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.escondeUnidades();
                }
            });
            ferramentas.add(unidadesMenuItem);
            
            ferramentas.addSeparator();
            
            JMenuItem direcaoMenuItem = new JMenuItem("Direção de referência", KeyEvent.VK_P);
            direcaoMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    my_panel.direcaoReferencia();
                }
            });
            ferramentas.add(direcaoMenuItem);            
            
        menubar.add(ferramentas);        
    }    
    
    /**
     * Ajuda holds the fixed help dialog and the arranque window.
     */
    public static void criaMenuAjuda() {
    
        JMenu ajuda = new JMenu("Ajuda");
            JMenuItem ajudaMenuItem = new JMenuItem("Manual", KeyEvent.VK_M);
            ajudaMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // The help text is fixed; with frame as parent the dialog is placed over the
                    // main window and blocks until dismissed.
                    JOptionPane.showMessageDialog(frame,
                        "Rato: os cliques com o botão esquerdo seguem a sequência do tipo de PIF\n"
                        + "(início e depois fim de cada linha); dois cliques com o botão direito\n"
                        + "deslocam o desenho.\n"
                        + "Tarefas > Objetivas: um botão de objetiva calibra (dois cliques e o comprimento).\n"
                        + "Ferramentas: Unidades e Direção de referência (dois cliques e a direção).\n"
                        + "Ficheiro: ler e gravar imagens e ficheiros de dados.\n"
                        + "Tratamentos: Rosetas, Lista de Dados e Mapa de Dados.",
                        "Manual", JOptionPane.INFORMATION_MESSAGE);
                }
            });
            ajuda.add(ajudaMenuItem);            
            
            ajuda.addSeparator();
            
            JMenuItem acercaMenuItem = new JMenuItem("Acerca do GeoImagin", KeyEvent.VK_A);
            acercaMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Each click builds a fresh arranque with -1, not the 4000 used at start-up.
                    new arranque (-1);                    
                }
            });
            ajuda.add(acercaMenuItem);            
            
        menubar.add(ajuda);        
    }    
}
