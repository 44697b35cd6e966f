/*
 * Shows an image scaled to fit the panel with its aspect ratio kept, and lets the user click
 * points and line segments on it, storing them in image-pixel coordinates. The constructor's mouse
 * listeners step through a cyclic sequence of click roles and append each item to parallel lists.
 * paintComponent redraws the image, the items, the line being drawn, a scale bar and a reticle,
 * mapping stored points back to the panel with calculaPontos. Right-click pairs pan the view, and
 * a two-click mode sets either the scale of the current objective or a reference direction. The
 * image, scales, units, flags and sequence counters are static and shared, and sequenciaDados must
 * be filled (the constructor does this through criaToolBarPIF) before any mouse event or paint.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.highgui.Highgui;

/**
 * Most state is held in static fields, so every instance of this panel reads and writes the same
 * image, scales, units, flags and sequence counters.
 */
class My_Panel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until an image is loaded, pasted or converted; paintComponent draws nothing while
	 * it is null, but calculaPontos reads its size without checking.
	 */
	public static BufferedImage image;
	public static JButton botaoSair = new JButton("Sair");
	public static JButton botaoImagem=new JButton("Imagem ON");
	public static JButton objetiva5x=new JButton("5x");
	public static JButton objetiva10x=new JButton("10x");
	public static JButton objetiva20x=new JButton("20x");
	public static JButton objetiva50x=new JButton("50x");
	public static JButton objetiva100x=new JButton("100x");
	public static JButton if_l1=new JButton("L1");
	public static JButton if_l2=new JButton("L2");
	public static JButton if_mono=new JButton("Mono");
	public static JButton if_trif=new JButton("Trif");
	public static JButton if_multi=new JButton("Multi");

	JPanel statusPanel =new JPanel();
	JLabel statusLabel = new JLabel("status");
	

	Point inicioPonto = new Point();
	Point fimPonto = new Point();
	Point ratoPonto = new Point();
	
	/**
	 * Set between the first and second left click of a calibration or reference pair, while the
	 * first point sits temporarily at the end of pontosDados.
	 */
	public static Boolean temPonto = false;
	public static Boolean desenhaLinhas = true;
	/**
	 * Calibration and reference modes each claim the next two left clicks; both are cleared once
	 * the second click has been handled.
	 */
	public static Boolean calibrar = false;
	public static Boolean referenciar = false;
	public static Boolean desenhaEscala = true;
	public static Boolean desenhaReticulo = false;
	public static Boolean imagemON = true;

	public static String Mensagem;
	
	/**
	 * Accumulated pan offset in panel pixels, changed only by right-click pairs; the P1 and P2
	 * fields hold the two clicks of the current pair.
	 */
	public static int deslocaX = 0 ;
	public static int deslocaY = 0 ;
	public static int deslocaP1X = 0 ;
	public static int deslocaP1Y = 0 ;
	public static int deslocaP2X = 0 ;
	public static int deslocaP2Y = 0 ;
	/**
	 * Size of the current image in pixels, refreshed wherever the image is replaced.
	 */
	public static int imagem_x=0;
	public static int imagem_y=0;
	/**
	 * Top-left corner of the fitted image inside the panel, recomputed by both calculaPontos and
	 * paintComponent.
	 */
	public static int ZeroX=0;
	public static int ZeroY=0;
	public static int JanelaX=0;
	public static int JanelaY=0;
	/**
	 * Image pixels per panel pixel along the axis that fills the panel; calculaPontos sets it.
	 */
	public static double RazaoX=0;
	public static double RazaoY=0;
	public int Estado = 0;
	public static boolean deslocaON = false;
	
	/**
	 * Cycle of roles given to successive left clicks ("P", "L1", "L2"); seqDados is the index of
	 * the role the next click takes.
	 */
	public static String sequenciaDados[]	;					
	public static int seqDados = 0;					

	/**
	 * Element labels handed out in turn, one per finished item; seqElementos is the next one.
	 */
	public static String sequenciaElementos[];					
	public static int seqElementos = 0;					

	public static String listaTarefas[]	={"PIF","CC","FRY","FRYn","Rf"};	
	public static int tarefaActual = 0;
	
	/**
	 * Object names picked by the PIF toolbar buttons; objeto is the index stored with each
	 * finished item.
	 */
	public static String listaObjetos[];
	public static int objeto = 0;
	
	/**
	 * conversor holds micra per unit in the order of unidades_String, so 1 metro is 1000000 micra.
	 * escalas has one entry per objective button, indexed by objetiva, and dividing it by
	 * conversor[unidades] gives the chosen unit per pixel.
	 */
	public static String unidades_String[] = {"metros","centimetros","milimetros","micra"};
	public static double escalas[]	= {1,1,1,1,1};
	public static double conversor[] = {1000000,10000,1000,1};
	public static int unidades = 1;
	public static int objetiva = 0;
	public static double direcaoReferencia = 0;

	calculos c = new calculos();

	/**
	 * pontosDados holds one point per "P", two per finished line and possibly one pending line
	 * start, all in image pixels. tipoDados, tipoObjeto and tipoElemento get one entry per
	 * finished item, and historico gets one entry per click, for desfazer.
	 */
	ArrayList<Point> pontosDados = new ArrayList<Point>();
	ArrayList<String> tipoDados = new ArrayList<String>();
	ArrayList<String> tipoObjeto = new ArrayList<String>();
	ArrayList<String> tipoElemento = new ArrayList<String>();
	ArrayList<String> historico = new ArrayList<String>();

	/**
	 * The toolbars are not placed by the constructor; the esconde methods add and remove them at
	 * the NORTH position.
	 */
	JToolBar toolbarUnidades = new JToolBar();
	JToolBar toolBarObjetivas = new JToolBar();
	JToolBar toolBarPIF = new JToolBar();
	ButtonGroup grupoRadio = new ButtonGroup();
	
	
	/**
	 * criaToolBarPIF runs inicializaPIF, which fills sequenciaDados and listaObjetos that the
	 * listeners and paintComponent index into.
	 */
	public My_Panel() {

		this.setLayout(new BorderLayout());
		criaToolBarPIF();
		criaToolbarUnidades();
		criaToolbarObjetivas();
		criaInfoBar();
		
		// Mouse MOVE event
		addMouseMotionListener(new MouseMotionListener(){
			@Override
			public void mouseDragged(MouseEvent arg0) {}

			@Override
			public void mouseMoved(MouseEvent arg0) {
				// The pointer is tracked only while a rubber-band line has to follow it: a pending
				// line start (next role "L2") or the first click of calibration or reference.
				if ((sequenciaDados[seqDados] == "L2") || (calibrar == true) || (referenciar == true)) {
					ratoPonto.x = arg0.getX();
					ratoPonto.y = arg0.getY();
					repaint();
				}
			}
		});

		
		//Mouse Listener events
		addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// clicou direito para deslocar desenho
				if (arg0.getModifiers() == InputEvent.BUTTON3_MASK) {
					if (deslocaON == false) {
						deslocaP1X = arg0.getX();
						deslocaP1Y = arg0.getY();
						deslocaON = true;
						statusLabel.setText("Carregou no botão direito #1 "+Integer.toString(deslocaP1X)+","+Integer.toString(deslocaP1Y));
					} else {
						deslocaP2X = arg0.getX();
						deslocaP2Y = arg0.getY();
						// The offset moves opposite to the drag, so the content follows the
						// pointer: anchor (100,50) then (130,40) gives deslocaX -= 30 and deslocaY
						// += 10, moving the image 30 right and 10 up on screen.
						deslocaX = deslocaX - (deslocaP2X - deslocaP1X);
						deslocaY = deslocaY - (deslocaP2Y - deslocaP1Y);
						// A pending line start is shifted by this pan, in image pixels, so it stays
						// where it was clicked.
						if (sequenciaDados[seqDados] == "L2") {
							int x1 = pontosDados.get(pontosDados.size()-1).x;
							int y1 = pontosDados.get(pontosDados.size()-1).y;
							pontosDados.set(pontosDados.size()-1, new Point(x1-(int)((deslocaP2X-deslocaP1X)*RazaoX),y1-(int)((deslocaP2Y-deslocaP1Y)*RazaoX)));
						}
						statusLabel.setText("Carregou no botão direito #2: dx="+Integer.toString(deslocaX)+", dy="+Integer.toString(deslocaY));
						deslocaON = false;
						repaint();
					}
				}

				
				// clicou no botão esquerdo
				if (arg0.getModifiers() == InputEvent.BUTTON1_MASK) {
					// A left click cancels a half-finished pan, so the next right click starts a
					// new pair.
					deslocaON = false;
					
					// Normal measuring: the role of this click is sequenciaDados[seqDados].
					if ((calibrar == false) && (referenciar == false)) {
						switch (sequenciaDados[seqDados]) 
						{
						// A single point is a finished item at once, so it is added to every list.
						case "P": //Pontos
							inicioPonto.x = arg0.getX();
							inicioPonto.y = arg0.getY();
							Point i = calculaPontos(inicioPonto,0);
							pontosDados.add(i);
							tipoDados.add("P");
							historico.add("P");
							tipoObjeto.add(listaObjetos[objeto]);
							tipoElemento.add(sequenciaElementos[seqElementos]);

							// atualizar a sequencia de medições de elementos
							if (seqElementos == sequenciaElementos.length-1) {
								seqElementos = 0;
							} else {
								seqElementos=seqElementos + 1;
							}
								
							
							
							String textoPonto = "Ponto "+sequenciaDados[seqDados]+" "+seqDados+ " i(" + Integer.toString(i.x) + "," + Integer.toString(i.y) + ")"
									+ " rato(" + Integer.toString(inicioPonto.x) + "," + Integer.toString(inicioPonto.y) + ")"
								+ " Rx:"+Double.toString(RazaoX)+" Ry:"+Double.toString(RazaoY)
								+ " zx:"+Integer.toString(ZeroX) + " zy:"+Integer.toString(ZeroY);
							statusLabel.setText(textoPonto);
							
							My_Panel.super.updateUI();
							repaint();
							break;
						// Only the start point and its history entry are stored here; the item's
						// type, object and element are added when the line ends, so pontosDados
						// runs one point ahead meanwhile.
						case "L1": // Início Linha
							inicioPonto.x = arg0.getX();
							inicioPonto.y = arg0.getY();
							Point l = calculaPontos(inicioPonto,0);
							pontosDados.add(l);
							historico.add("L1");
							String textoInicio ="Linha (P1): ("+Integer.toString(l.x)+","+Integer.toString(l.y)+") "+sequenciaDados[seqDados];
							statusLabel.setText(textoInicio);
							break;
						// Ending a line adds the second point and the item's entries; the length
						// and angle are computed from the last two points.
						case "L2": // fim Linha
							fimPonto.x = arg0.getX();
							fimPonto.y = arg0.getY();
							Point f = calculaPontos(fimPonto,0);
							pontosDados.add(f);
							tipoDados.add("L");
							historico.add("L2");
							tipoObjeto.add(listaObjetos[objeto]);
							tipoElemento.add(sequenciaElementos[seqElementos]);
							
							// atualizar a sequencia de medições de elementos
							if (seqElementos == sequenciaElementos.length-1) {
								seqElementos = 0;
							} else {
								seqElementos=seqElementos + 1;
							}
							
							String textoLinhas ="Linhas:"+Integer.toString(pontosDados.size()/2)+" ";
							// The length is shown in the chosen units with three significant digits,
							// so 12.345 shows as 12.3.
							String textoComprimento =" Comprimento:"+new BigDecimal(escalas[objetiva]*c.comprimento(pontosDados.get(pontosDados.size()-2),pontosDados.get(pontosDados.size()-1))/conversor[unidades], new MathContext(3)).toPlainString()+" "+unidades_String[unidades];
							// The angle shown is 90 plus the value from c.angulo, rounded to three
							// significant digits.
							String textoAngulo =" Angulo:"+new BigDecimal(90+c.angulo(pontosDados.get(pontosDados.size()-2),pontosDados.get(pontosDados.size()-1)), new MathContext(3)).toPlainString()+"º";
							statusLabel.setText(textoLinhas+textoComprimento+textoAngulo+" Obj:"+listaObjetos[objeto]);
							break;
						default: //se não houver nada selecionado
							break;
						}
						// seqDados advances after every left click in this mode, even one whose
						// role is not handled; with the sequence L1, L2 it alternates 0, 1, 0.
						if (seqDados == sequenciaDados.length-1) {
							seqDados = 0;
						} else {
							seqDados=seqDados + 1;
						}
					}
					
					// Calcular Escala
					if ((calibrar == true) || (referenciar == true) ) {
						// The first point goes on the end of pontosDados only so paintComponent
						// can draw the rubber band from it.
						if (temPonto == false) {
							inicioPonto.x = arg0.getX();
							inicioPonto.y = arg0.getY();
							Point i = calculaPontos(inicioPonto,0);
							pontosDados.add(i);
							if (calibrar == true) { 
								statusLabel.setText("Calibrar... Ponto 1:("+Integer.toString(i.x)+","+Integer.toString(i.y)+")");							
							} else {
								statusLabel.setText("Referenciar... Ponto 1:("+Integer.toString(i.x)+","+Integer.toString(i.y)+")");							
							}							 
							temPonto=true;
							repaint();
						} else {
							fimPonto.x = arg0.getX();
							fimPonto.y = arg0.getY();
							Point f = calculaPontos(fimPonto,0);
							if (calibrar == true) {
								String resposta = JOptionPane.showInputDialog("Introduza o comprimento em "+unidades_String[unidades]);
								// The scale is stored in micra per unit of c.comprimento. Entering
								// 5 milimetros for a distance of 250 gives 5*1000/250 = 20.
								// Cancelling the dialog (null) or non-numeric text keeps the old scale.
								try {
									escalas[objetiva] = Double.valueOf(resposta)*conversor[unidades]/c.comprimento(pontosDados.get(pontosDados.size()-1),f); 
								} catch (NullPointerException | NumberFormatException e) {}
								String textoEscala =" 1px ="+Double.toString(escalas[objetiva]/conversor[unidades])+unidades_String[unidades];
								statusLabel.setText(textoEscala);
								// The mode ends after one pair whether or not the entered value
								// was accepted.
								calibrar=false;
							} 
							if (referenciar == true) {
								String resposta = JOptionPane.showInputDialog("Introduza a direção indicada no campo");
								// The reference direction is the entered value plus the angle of
								// the clicked segment; cancelling or non-numeric text keeps the old one.
								try {
									direcaoReferencia = Double.valueOf(resposta)+c.angulo(pontosDados.get(pontosDados.size()-1),f);
								} catch (NullPointerException | NumberFormatException e) {}
								String textoDirecao =" Direção de referencia="+Double.toString(direcaoReferencia);
								statusLabel.setText(textoDirecao);
								referenciar=false;								
							}
							// Removing the temporary first point leaves the measurement lists as
							// they were before the pair.
							pontosDados.remove(pontosDados.size()-1);
							temPonto=false;
						}						
					}
				}
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {}

			@Override
			public void mouseExited(MouseEvent arg0) {}

			@Override
			public void mousePressed(MouseEvent arg0) {}

			@Override
			public void mouseReleased(MouseEvent arg0) {}});
	}
	
	/**
	 * Converts a point between panel and image pixels: funcao 0 maps panel to image, any other
	 * value maps image to panel. It recomputes the fit and stores it in the shared fields. For a
	 * 2000x1000 image in a 1000x800 panel, RazaoX is 2, the fitted size is 1000x500, ZeroY is 150,
	 * and with no pan a click at (500,400) maps to (1000,500), the image centre.
	 */
	public Point calculaPontos(Point P,int funcao) {
		Point P1 = new Point();
		imagem_x = image.getWidth();
		imagem_y = image.getHeight();

		int Jx = this.getWidth();
		int Jy = this.getHeight();
		JanelaX=Jx;
		JanelaY=Jy;

		double RJ = (double)JanelaX/JanelaY;
		double RI = (double)imagem_x/imagem_y;

		// When the panel is relatively wider than the image, the height fills the panel and sets
		// the ratio; otherwise the width does.
		if (RJ>RI) RazaoX=(double)imagem_y/JanelaY;
		else RazaoX=(double)imagem_x/JanelaX;
		
		int Ix = imagem_x;
		int Iy = imagem_y;
		
		if (RJ>RI) {
			Iy=Jy;
			Ix=(int)(Iy*RI);
		} else {
			Ix=Jx;
			Iy=(int)(Ix/RI);
		}
		ZeroX=Jx/2-Ix/2;
		ZeroY=Jy/2-Iy/2;
		
		// RazaoX is applied to both axes. The pan offset deslocaX/deslocaY is in panel pixels; it
		// is added in this direction and subtracted in the other.
		if (funcao == 0) { // Ecra para mapa
			P1.x=(int)((P.x-ZeroX+deslocaX)*RazaoX);
			P1.y=(int)((P.y-ZeroY+deslocaY)*RazaoX);
		} else {	
			P1.x=(int)(P.x/RazaoX)-deslocaX+ZeroX;
			P1.y=(int)(P.y/RazaoX)-deslocaY+ZeroY;
		}
		return P1;
	}

	/**
	 * Encodes an OpenCV matrix to JPEG bytes in memory and decodes them with ImageIO into the
	 * shared image. Returns false, keeping the previous image, when decoding throws.
	 */
	public boolean matToBufferedImage(Mat matrix) {
		MatOfByte mb=new MatOfByte();
		Highgui.imencode(".jpg", matrix, mb);
		try {
			image = ImageIO.read(new ByteArrayInputStream(mb.toArray()));
			imagem_x = image.getWidth();
			imagem_y = image.getHeight();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		super.updateUI();

		// Returning here also keeps the calculaPontos calls below from reading a null image.
		if (image == null) return;
		
		// calcular o tamanho para ajustar à janela sem alterar a razão entre os lados
		int Jx = this.getWidth();
		int Jy = this.getHeight();
		JanelaX=Jx;
		JanelaY=Jy;

		double RJ = (double)Jx/Jy;
		
		int Ix = imagem_x;
		int Iy = imagem_y;
		
		double RI = (double)imagem_x/imagem_y;
		
		if (RJ>RI) {
			Iy=Jy;
			Ix=(int)(Iy*RI);
		} else {
			Ix=Jx;
			Iy=(int)(Ix/RI);
		}
		ZeroX=Jx/2-Ix/2;
		ZeroY=Jy/2-Iy/2;

		g.drawImage(image, ZeroX, ZeroY, Ix, Iy, null);
		Point P1 = new Point();
		Point P2 = new Point();
		
		// desenha elementos do mapa
		if (desenhaLinhas) {
			int i=0;
			((Graphics2D) g).setStroke(new BasicStroke(2,BasicStroke.CAP_ROUND,
					  BasicStroke.JOIN_ROUND));
			while (i<=pontosDados.size()-1) {
				for (int j=0;j<sequenciaDados.length;j++) {
					g.setColor(Color.RED);
					if (sequenciaDados[j] == "P" && (i<=pontosDados.size()-1)) {
						P1.x=pontosDados.get(i).x;
						P1.y=pontosDados.get(i).y;
						P2=calculaPontos(P1,1);
						g.drawOval(P2.x-2, P2.y-2,4,4);
						i++;
					}
					g.setColor(Color.BLUE);
					if (sequenciaDados[j] == "L1") {
						i++;
					}
					if (sequenciaDados[j] == "L2" && (i<=pontosDados.size()-1)) {
						P1.x=pontosDados.get(i-1).x;
						P1.y=pontosDados.get(i-1).y;
						P2=calculaPontos(P1,1);
						int x1=P2.x;
						int y1=P2.y;
						P1.x=pontosDados.get(i).x;
						P1.y=pontosDados.get(i).y;
						P2=calculaPontos(P1,1);
						int x2=P2.x;
						int y2=P2.y;
						g.drawLine(x1,y1,x2,y2);
						i++;
					}
				}
			}
			g.setColor(Color.BLACK);
		}
		

		// desenha linha em construção
		if (sequenciaDados[seqDados] == "L2") {
			P1.x=pontosDados.get(pontosDados.size()-1).x;
			P1.y=pontosDados.get(pontosDados.size()-1).y;
			P2=calculaPontos(P1,1);
			int x2=P2.x;
			int y2=P2.y;
			g.drawLine(x2,y2,ratoPonto.x,ratoPonto.y);
		}
		

		// desenha linha de escala
		if ((calibrar == true) || (referenciar == true) ) {
			if (temPonto == true) {
			P1.x=pontosDados.get(pontosDados.size()-1).x;
			P1.y=pontosDados.get(pontosDados.size()-1).y;
			P2=calculaPontos(P1,1);
			int x2=P2.x;
			int y2=P2.y;
				g.drawLine(x2,y2,ratoPonto.x,ratoPonto.y);
			}
		}
		

		// desenha barra de escala
		if (desenhaEscala == true) {
			// The bar starts at the horizontal centre of the image, one font height above the line
			// at nine tenths of its height. The value is chosen over the image's width in image
			// pixels, and its length is the value divided by units per image pixel, scaled to the
			// fitted width Ix.
			int posInferiorX=Ix-Ix/10+ZeroX;
			int posInferiorY=Iy-Iy/10+ZeroY;
			double tamanho = Math.abs(ZeroX+Ix/2-posInferiorX);
			double valorBarraEscala = calculaBarraEscala(0,imagem_x);
			int tamanhoLetra=25;
			
			// calculaBarraEscala returns -1 when no round value fits; the per-pixel size is then
			// written instead. Otherwise, with 0.5 units per pixel, Ix 1000 and imagem_x 2000, a
			// bar of 50 units is 100 image pixels and is drawn 50 panel pixels long.
			if (valorBarraEscala != -1) {
				g.drawLine(ZeroX+Ix/2,posInferiorY-tamanhoLetra
						,ZeroX+Ix/2+(int)(valorBarraEscala/(escalas[objetiva]/conversor[unidades])*Ix/imagem_x),posInferiorY-tamanhoLetra);
				g.setColor(Color.BLUE);
				g.setFont(new Font("Helvetica", Font.BOLD , tamanhoLetra ));
				g.drawString( ((int)valorBarraEscala) +" "+unidades_String[unidades],10+ZeroX+Ix/2,posInferiorY);
			} else {
				g.setFont(new Font("Helvetica", Font.BOLD , tamanhoLetra ));
				g.drawString("1px = "+escalas[objetiva]/conversor[unidades]+" "+unidades_String[unidades] ,ZeroX+Ix/2+10,posInferiorY);
			}
			g.setColor(Color.BLACK);
		}

		// Desenha Retículo
		if (desenhaReticulo == true) {
			g.drawLine(ZeroX+Ix/2,ZeroY,ZeroX+Ix/2,ZeroY+Iy);
			g.drawLine(ZeroX,ZeroY+Iy/2,ZeroX+Ix,ZeroY+Iy/2);
		}
		
	}

	/**
	 * Picks a round value for the scale bar. escala is half the span X0..X1 in units. Each
	 * candidate's distance from escala, converted back to pixels, must lie strictly between
	 * umQuarto/2 and 2*umQuarto, and the closest such candidate wins, else -1. With a span of 400
	 * at 1 unit per pixel, escala is 200 and the result is 100.
	 */
	public double calculaBarraEscala(int X0, int X1) {
		double umQuarto = Math.abs(X1-X0)/4.0;
		int listaEscalas[]= {1,2,5,10,20,50,100,200,500};
		double listaDistancias[]= {0,0,0,0,0,0,0,0,0};
		int indiceDistancia = 0;
		double escala = 2 * umQuarto*(escalas[objetiva]/conversor[unidades]); 
		boolean temEscala=false;
		double menorDistancia = 999999;
		
		System.out.println("escala:"+escala+" umQuarto:"+umQuarto);
		for (int i=0;i<listaEscalas.length;i++) {
			listaDistancias[i]=Math.abs(escala-listaEscalas[i]);
			System.out.println("i:"+i+" "+ listaDistancias[i]);
			if (listaDistancias[i] < menorDistancia)
				if ((listaDistancias[i]/(escalas[objetiva]/conversor[unidades]))  < 2.0 * umQuarto)
					if ((listaDistancias[i]/(escalas[objetiva]/conversor[unidades])) > umQuarto/2.0 ) {
						System.out.println("menor i:"+i+" "+ listaDistancias[i]);
						menorDistancia=listaDistancias[i];
						indiceDistancia=i;
						temEscala=true;
					}
		}
		if (temEscala == true) return listaEscalas[indiceDistancia];
		else return -1;
	}
	
	
	/**
	 * Status bar at the bottom of the panel. Only its height of 32 matters to BorderLayout, since
	 * the width is read before the panel has a size.
	 */
	public void criaInfoBar() {
	// Criar a Info Bar
		statusPanel.setLayout(new BorderLayout());
		statusPanel.setPreferredSize(new Dimension(this.getWidth(), 32));
		statusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusPanel.add(statusLabel);
		add(statusPanel, BorderLayout.SOUTH);
		statusPanel.setVisible(true);
	}
	

	/**
	 * Builds the object-type toolbar; icon paths are relative to the working directory.
	 */
	public void criaToolBarPIF() {
	// Criar a ToolBar PIF
		inicializaPIF();
		String LocalIcon = "res/icones/";
		// Inserir Icones de trabalho
		if_l1.setIcon(new ImageIcon(LocalIcon+"if_bifl1_32.jpg"));
		if_l2.setIcon(new ImageIcon(LocalIcon+"if_bifl2_32.jpg"));
		if_mono.setIcon(new ImageIcon(LocalIcon+"if_mono32.jpg"));
		if_trif.setIcon(new ImageIcon(LocalIcon+"if_trif32.jpg"));
		if_multi.setIcon(new ImageIcon(LocalIcon+"if_multi32.jpg"));
		//Inserir os botões na toolbar;

		
		toolBarPIF.addSeparator(new Dimension(20, 20));
		toolBarPIF.add(if_l1);
		toolBarPIF.add(if_l2);
		toolBarPIF.add(if_mono);
		toolBarPIF.add(if_trif);
		toolBarPIF.add(if_multi);
		
		toolBarPIF.setOrientation(JToolBar.HORIZONTAL);
		toolBarPIF.setVisible(true);

		// The five buttons select listaObjetos entries 0 to 4 in order; the choice applies to
		// items finished afterwards.
		if_l1.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objeto=0;
			}
		});
		if_l2.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objeto=1;
			}
		});
		if_mono.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objeto=2;
			}
		});
		if_trif.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objeto=3;
			}
		});
		if_multi.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objeto=4;
			}
		});
	}
	
	/**
	 * Resets the object names, element labels and click sequence to their defaults. The sequence
	 * L1, L2 makes left clicks alternate between line start and line end, and seqDados is left
	 * unchanged.
	 */
	public void inicializaPIF() {
		int n= 0;
		listaObjetos = new String[5];  
		listaObjetos[n++]="Lw1";
		listaObjetos[n++]="Lw2";
		listaObjetos[n++]="G";
		listaObjetos[n++]="Lcw";
		listaObjetos[n++]="S";

		sequenciaElementos = new String[1];
		n=0;
		sequenciaElementos[n++]="L";
		
		sequenciaDados =  new String[2];
		n=0;
		sequenciaDados[n++]="L1";
		sequenciaDados[n++]="L2";
	}
	
	/**
	 * Each objective button selects an escalas entry, 0 for 5x up to 4 for 100x. It shows that
	 * entry's current size per pixel and asks whether to calibrate: yes arms calibrar for the next
	 * two left clicks, no disarms it.
	 */
	public void criaToolbarObjetivas() {
		String LocalIcon = "res/icones/";
		// Inserir Icones de trabalho
		objetiva5x.setIcon(new ImageIcon(LocalIcon+"Nikon5x_32.jpg"));
		objetiva10x.setIcon(new ImageIcon(LocalIcon+"Nikon10x_32.jpg"));
		objetiva20x.setIcon(new ImageIcon(LocalIcon+"Nikon20x_32.jpg"));
		objetiva50x.setIcon(new ImageIcon(LocalIcon+"Nikon50x_32.jpg"));
		objetiva100x.setIcon(new ImageIcon(LocalIcon+"Nikon50x_32.jpg"));
		botaoSair.setIcon(new ImageIcon(LocalIcon+"Sair_32.jpg"));
		
		objetiva5x.setSize(32,32);
		objetiva10x.setSize(32,32);
		objetiva20x.setSize(32,32);
		objetiva50x.setSize(32,32);
		objetiva100x.setSize(32,32);
		
		// Inserir os botões na toolbar;
		toolBarObjetivas.add(objetiva5x);
		toolBarObjetivas.add(objetiva10x);
		toolBarObjetivas.add(objetiva20x);
		toolBarObjetivas.add(objetiva50x);
		toolBarObjetivas.add(objetiva100x);

		objetiva5x.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objetiva=0;
				int reply = JOptionPane.showConfirmDialog(null, "Quer calibrar a objetiva 5x?\n1px="+ escalas[objetiva] / conversor[unidades]+unidades_String[unidades], "Confirmar calibração", JOptionPane.YES_NO_OPTION);
				if (reply==JOptionPane.YES_OPTION) {
					statusLabel.setText("A Calibrar...");
					calibrar =true;
				} else {
					calibrar=false;
				}
			}
		});
		objetiva10x.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objetiva=1;
				int reply = JOptionPane.showConfirmDialog(null, "Quer calibrar a objetiva 10x?\n1px="+ escalas[objetiva]/conversor[unidades]+unidades_String[unidades], "Confirmar calibração", JOptionPane.YES_NO_OPTION);
				if (reply==JOptionPane.YES_OPTION) {
					statusLabel.setText("A Calibrar...");
					calibrar =true;
				} else {
					calibrar=false;
				}
			}			
		});
		objetiva20x.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objetiva=2;
				int reply = JOptionPane.showConfirmDialog(null, "Quer calibrar a objetiva 20x?\n1px="+ escalas[objetiva] / conversor[unidades]+unidades_String[unidades], "Confirmar calibração", JOptionPane.YES_NO_OPTION);
				if (reply==JOptionPane.YES_OPTION) {
					statusLabel.setText("A Calibrar...");
					calibrar =true;
				} else {
					calibrar=false;
				}
			}			
		});
		objetiva50x.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objetiva=3;
				int reply = JOptionPane.showConfirmDialog(null, "Quer calibrar a objetiva 50x?\n1px="+ escalas[objetiva] / conversor[unidades]+unidades_String[unidades], "Confirmar calibração", JOptionPane.YES_NO_OPTION);
				if (reply==JOptionPane.YES_OPTION) {
					statusLabel.setText("A Calibrar...");
					calibrar =true;
				} else {
					calibrar=false;
				}
			}			
		});
		objetiva100x.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				objetiva=4;
				int reply = JOptionPane.showConfirmDialog(null, "Quer calibrar a objetiva 100x?\n1px="+ escalas[objetiva] / conversor[unidades]+unidades_String[unidades], "Confirmar calibração", JOptionPane.YES_NO_OPTION);
				if (reply==JOptionPane.YES_OPTION) {
					statusLabel.setText("A Calibrar...");
					calibrar =true;
				} else {
					calibrar=false;
				}
			}			
		});
		toolBarObjetivas.setOrientation(JToolBar.HORIZONTAL);
		toolBarObjetivas.setVisible(true);
	}

	/**
	 * One radio button per unit, grouped so that only one is selected, starting with the one at
	 * index unidades. The listener maps the selected label back to its index.
	 */
	public void criaToolbarUnidades() {
	// Criar a Unidades Control bar
		for (int i=0;i<unidades_String.length;i++) {
			JRadioButton cRadio = new JRadioButton(unidades_String[i]);
			toolbarUnidades.add(cRadio);
			grupoRadio.add(cRadio);
			if (i== unidades) cRadio.setSelected(true);
			cRadio.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					JRadioButton source = (JRadioButton)e.getSource();
					System.out.println("Toolbar "+source.getText());
					String st = source.getText();
					for (int i=0;i<unidades_String.length;i++) {
						if (unidades_String[i]==st) unidades = i;
					}
				}
			});
		}
		toolbarUnidades.setOrientation(JToolBar.HORIZONTAL);
	}


	/**
	 * Toggles the toolbar. Adding it back also reruns inicializaPIF, resetting the object names,
	 * labels and sequence.
	 */
	public void escondePIF() {
		if (toolBarPIF.isShowing() == true) {
			System.out.println("PN - toolbarPIF está visivel");
			this.remove(toolBarPIF);
			this.repaint();
		} else {
			System.out.println("PN - toolbarPIF está invisivel");
			toolBarPIF.setAlignmentX(LEFT_ALIGNMENT);
			this.add(toolBarPIF, BorderLayout.NORTH);
			inicializaPIF();
			this.repaint();
		}
	}

	/**
	 * Toggles the units toolbar at the NORTH position.
	 */
	public void escondeUnidades() {
		if (toolbarUnidades.isShowing() == true) {
			System.out.println("PN - toolbarUnidades está visivel");
			this.remove(toolbarUnidades);
			this.repaint();
		} else {
			System.out.println("PN - toolbarUnidades está invisivel");
			this.add(toolbarUnidades, BorderLayout.NORTH);
			this.repaint();
		}
	}

	/**
	 * Toggles the objectives toolbar at the NORTH position.
	 */
	public void escondeObjetivas() {
		if (toolBarObjetivas.isShowing() == true) {
			System.out.println("PN - toolbarObjetivas está visivel");
			this.remove(toolBarObjetivas);
			this.repaint();
		} else {
			System.out.println("PN - toolbarObjetivas está invisivel");
			toolBarObjetivas.setAlignmentX(LEFT_ALIGNMENT);
			this.add(toolBarObjetivas, BorderLayout.NORTH);
			this.repaint();
		}
	}

	/**
	 * If the dialog is cancelled nothing changes but imagemON. An IOException leaves the previous
	 * image and sizes in place, since the assignment never runs.
	 */
	public void leImagem() {
		imagemON= false;
		JFileChooser leImagem = new JFileChooser("ler imagem");
		if (leImagem.showOpenDialog(leImagem) != JFileChooser.APPROVE_OPTION) return;
		String filename= leImagem.getSelectedFile().getPath();
											
		File inputfile = new File(filename);
	    try {
	      image = ImageIO.read(inputfile);
	      imagem_x = image.getWidth();
	      imagem_y = image.getHeight();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	}
		this.repaint();
	}
	
	/**
	 * Writes the shared image as JPEG to the chosen path as typed, without the drawn overlays;
	 * write errors reach the caller.
	 */
	public void gravaImagem() throws IOException {
		imagemON=false;
		JFileChooser gravaMenu = new JFileChooser("Gravar Imagem");
		if (gravaMenu.showSaveDialog(gravaMenu) != JFileChooser.APPROVE_OPTION) return;
		String filename= gravaMenu.getSelectedFile().getPath();

		File outputfile = new File(filename);
	    ImageIO.write(image,"jpg",outputfile);
	}

	/**
	 * Reads back the file that gravaDados writes; its items replace the panel's, as if they had
	 * been clicked.
	 */
	public void leDados() {
		JFileChooser leMenu = new JFileChooser("Ler Dados");
		if (leMenu.showOpenDialog(leMenu) != JFileChooser.APPROVE_OPTION) return;
		try {
			List<String> linhas = Files.readAllLines(leMenu.getSelectedFile().toPath());
			pontosDados.clear();
			tipoDados.clear();
			tipoObjeto.clear();
			tipoElemento.clear();
			historico.clear();
			for (String linha : linhas) {
				String partes[] = linha.split(" ");
				// substring(2) drops the "L:" or "P:" prefix, and the remaining numbers are read
				// as x,y pairs.
				String coordenadas[] = partes[0].substring(2).split(",");
				for (int i=0; i<coordenadas.length; i=i+2) {
					pontosDados.add(new Point(Integer.parseInt(coordenadas[i]), Integer.parseInt(coordenadas[i+1])));
				}
				// historico is rebuilt with one entry per click, so desfazer can undo loaded items
				// like clicked ones.
				if (linha.startsWith("L")) {
					tipoDados.add("L");
					historico.add("L1");
					historico.add("L2");
				} else {
					tipoDados.add("P");
					historico.add("P");
				}
				// partes[1] is "Tipo:name", and substring(5) keeps the name.
				tipoObjeto.add(partes[1].substring(5));
				tipoElemento.add(linha.substring(linha.indexOf("Elemento: ")+10));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The lists are cleared only after the whole file was read, so a read error leaves them
		// unchanged. seqDados returns to 0 so the next click starts a new item.
		seqDados = 0;
		this.repaint();
	}

	/**
	 * Only flips the flag; the change shows at the next repaint.
	 */
	public void desenhaObjetos() {
		if (desenhaLinhas == true) {
			desenhaLinhas = false;
		} else {
			desenhaLinhas = true;
		}
	}
	
	/**
	 * Undoes the last click recorded in historico, at most one per call, which jaApaguei enforces.
	 * "P" removes one point and its entries. "L2" removes both points and both history entries,
	 * and with sequence L1, L2 seqDados stays 0, so the next click is again a start. "L1" removes
	 * the pending start and steps seqDados back to it.
	 */
	public void desfazer() {
		boolean jaApaguei = false;
		if (historico.size() > 0) {
			if (historico.get(historico.size()-1) == "P") {
				pontosDados.remove(pontosDados.size()-1);
				tipoDados.remove(tipoDados.size()-1);
				tipoObjeto.remove(tipoObjeto.size()-1);
				tipoElemento.remove(tipoElemento.size()-1);
				historico.remove(historico.size()-1);
				jaApaguei= true;
				if (seqDados>0) seqDados--; 
				if (seqElementos>0) seqElementos--; 
			}
			if(historico.size() > 0 && jaApaguei == false) {
				if (historico.get(historico.size()-1) == "L2") {
					pontosDados.remove(pontosDados.size()-1);
					pontosDados.remove(pontosDados.size()-1);
					tipoDados.remove(tipoDados.size()-1);
					tipoObjeto.remove(tipoObjeto.size()-1);
					tipoElemento.remove(tipoElemento.size()-1);
					historico.remove(historico.size()-1);
					historico.remove(historico.size()-1);
					jaApaguei= true;
					if (seqDados>1) seqDados-=2;
					if (seqElementos>0) seqElementos--; 
				}
			}
				if(historico.size() > 0 && jaApaguei == false) {
					if (historico.get(historico.size()-1) == "L1") {
						pontosDados.remove(pontosDados.size()-1);
						historico.remove(historico.size()-1);
					jaApaguei= true;
					if (seqDados>0) seqDados--; 					
					}
				}
		}
	}
	
	/**
	 * Puts the shared image on the system clipboard through ImageSelection.
	 */
	public void copiarImagem() {
		imagemON=false;
		ImageSelection imgSel = new ImageSelection(image);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
		this.repaint();
	}
	
	/**
	 * Replaces the shared image with the clipboard's; on a flavor or IO error the previous image
	 * and sizes stay.
	 */
	public void colarImagem() {
		imagemON=false;
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			image = (BufferedImage) clipboard.getData(DataFlavor.imageFlavor);
			imagem_x = image.getWidth();
			imagem_y = image.getHeight();
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		this.repaint();
	}


	/**
	 * Hands the finished points and lines to a mapaDados window sized by the number of object
	 * types.
	 */
	public void desenhaMapa() {
		// criar uma classe para desenhar mapa
		mapaDados mapa = new mapaDados(listaObjetos.length);
		// processar dados
		int i=0;
		// Here L2 takes the points at i and i+1; L1 only skips a pending line start, the last point.
		while (i<=pontosDados.size()-1) {
			for (int j=0;j<sequenciaDados.length;j++) {
				System.out.println("i:"+i+" j:"+j+" Pontos:"+pontosDados.size()+" Seq:"+sequenciaDados.length);
				if (sequenciaDados[j] == "L1" && (i==pontosDados.size()-1)) i++;
				if (sequenciaDados[j] == "P" && (i<=pontosDados.size()-1)) {
						int x1 = pontosDados.get(i).x;
						int y1 = pontosDados.get(i).y;
						mapa.desenhaPonto(x1,y1);
						System.out.println("i:"+i+" j:"+j+" X1:"+x1+" Y1:"+y1);
						i++; 
						}
				// A line needs two points from i onward; with points a, b, c the loop draws a-b,
				// then L1 steps past c and the loop ends.
				if (sequenciaDados[j] == "L2" && (i<pontosDados.size()-1)) {
						System.out.println("Olá");
						int x1 = pontosDados.get(i).x;
						int y1 = pontosDados.get(i).y;
						int x2 = pontosDados.get(i+1).x;
						int y2 = pontosDados.get(i+1).y;
						mapa.desenhaLinha(x1,y1,x2,y2);
						i=i+2;
						}
				}
			} // fim ciclo
		// repintar o mapa
		mapa.repaint();
	}

	/**
	 * Counts finished lines per 10-degree orientation class and passes the percentages to a
	 * rosetas window. j walks pontosDados alongside tipoDados, taking two points per line and one
	 * per point, so a pending line start is never read.
	 */
	public void desenhaRosetas() {
		int numTotalLinhas =0;
		int classesD[]= new int[18];
		int j=0;
		for (int i=0;i<tipoDados.size();i++) {
			if (tipoDados.get(i) == "L") {
				// Angles are binned into 18 classes of 10 degrees; 180 is the same orientation as 0
				// and falls in class 0.
				int classe = (int)Math.abs(90+c.angulo(pontosDados.get(j),pontosDados.get(j+1))) / 10 % 18;
				// The absolute value folds negatives, so 90 plus an angle of -25 gives 25 and
				// class 2.
				classesD[classe]++;
				numTotalLinhas++;
				j=j+2;
			} else {
				j++;
			}
		}
		for (int i=0;i<classesD.length;i++) {
			// Counts become whole percentages, so 3 of 7 lines gives 42. With no lines, every
			// class is 0.
			classesD[i] = 100*classesD[i]/Math.max(numTotalLinhas,1);
		}
		rosetas rosa = new rosetas();
		rosa.desenhaClasses=true;
		// numClasses is reset before the 18 classes are added, which start at 0, 10, up to 170
		// degrees.
		rosetas.numClasses=0;
		j=0;
		for (int i=0; i<180;i=i+10) {
			rosa.desenhaClasse(i,classesD[j]);
			System.out.println("i:"+i+" - "+classesD[j]);
			j++;
		}
		
	}
	
	/**
	 * Check boxes start from the current flags, and only OK applies them.
	 */
	public void definicoes() {
		JCheckBox escala = new JCheckBox("Desenha barra de escala", desenhaEscala);
		JCheckBox reticulo = new JCheckBox("Desenha retículo", desenhaReticulo);
		int reply = JOptionPane.showConfirmDialog(this, new Object[] {escala, reticulo}, "Definições", JOptionPane.OK_CANCEL_OPTION);
		if (reply == JOptionPane.OK_OPTION) {
			desenhaEscala = escala.isSelected();
			desenhaReticulo = reticulo.isSelected();
			this.repaint();
		}
	}

	/**
	 * Arms reference mode; the next two left clicks define the direction, as handled in
	 * mouseClicked.
	 */
	public void direcaoReferencia() {
		statusLabel.setText("A referenciar...");
		referenciar = true;			
	}

	/**
	 * The writer is closed by try-with-resources and overwrites any existing file.
	 */
	public void gravaDados() {
		JFileChooser gravaMenu = new JFileChooser("Gravar Dados");
		if (gravaMenu.showSaveDialog(gravaMenu) != JFileChooser.APPROVE_OPTION) return;
		try (FileWriter writer = new FileWriter(gravaMenu.getSelectedFile().getPath())) {
			System.out.println("grava Ficheiro:"+gravaMenu.getSelectedFile().getPath());
			System.out.println("Num Objetos: "+tipoObjeto.size());
			System.out.println("Num Objetos: "+tipoElemento.size());
			int i=0;
			int v=0;
			// Writes one text line per item, with coordinates in image space: "L:x1,y1,x2,y2
			// Tipo:... Elemento: ..." or "P:x,y Tipo:...". i advances over points and v over
			// items. A pending line start has no tipoDados entry, so it is not written.
			while (v < tipoDados.size()) {
				switch (tipoDados.get(v)) {
				case "L":
						writer.append(textoItem(v,i)+"\n");
						System.out.println("Ponto: "+v+" Tipo:"+tipoObjeto.get(v)+" Elemento: "+tipoElemento.get(v));
						i=i+2;
						break;
				case "P":
							writer.append(textoItem(v,i)+"\n");
							System.out.println("Ponto: "+v+" Tipo:"+tipoObjeto.get(v)+ " Elemento: "+tipoElemento.get(v));
							i=i+1;
							break;
				}
				v++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text of item v, whose first point is pontosDados[i], as gravaDados writes it.
	 */
	public String textoItem(int v, int i) {
		String texto = tipoDados.get(v)+":"+pontosDados.get(i).x+","+pontosDados.get(i).y;
		// A line adds its second point, for example "L:10,20,30,40 Tipo:Lw1 Elemento: L".
		if (tipoDados.get(v) == "L") texto = texto+","+pontosDados.get(i+1).x+","+pontosDados.get(i+1).y;
		return texto+" Tipo:"+tipoObjeto.get(v)+" Elemento: "+tipoElemento.get(v);
	}

	/**
	 * Clipboard wrapper offering its image in the single image flavor.
	 */
	static class ImageSelection implements Transferable { 

	    private Image imagem; 

	    public ImageSelection(Image imagem) { 
	         this.imagem = imagem; 
	    } 

	    // Retorna suportadas seleção de dados 
	    @Override
	    public DataFlavor[] getTransferDataFlavors() { 
	         DataFlavor[] flavors = new DataFlavor[1]; 
	         flavors[0] = DataFlavor.imageFlavor; 
	         return flavors; 
	    } 

	    // Retorna se ou não um dado específico é suportado 
	    @Override
	    public boolean isDataFlavorSupported(DataFlavor flavor) { 
	         return DataFlavor.imageFlavor.equals(flavor); 
	    } 

	    // Devolve dados de transferência para destino final 
	    @Override
	    public Object getTransferData(DataFlavor flavor) 
	    throws UnsupportedFlavorException, IOException { 
	        // Any other flavor is refused with the exception the Transferable contract uses.
	        if (DataFlavor.imageFlavor.equals(flavor)) { 
	             return imagem; 
	        } else { 
	             throw new UnsupportedFlavorException(flavor); 
	        } 
	    } 
	}
	
}
