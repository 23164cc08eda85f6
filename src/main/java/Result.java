/*
 * Builds a fixed-size white window of labelled text fields and one scrollable text area, each
 * placed at absolute pixel positions, which other code fills by writing to the public fields and
 * the area once the frame exists. All building happens in the constructor through
 * initializeComponent, and addComponent gives each child its bounds before adding it, because the
 * content pane has no layout manager.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Window that the receiver's Result button opens and fills: the sizes, delay and rate of the latest
 * transfer and the received content.
 */
public class Result extends JFrame {

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	/**
	 * Field numbers do not follow screen order: jTextField2 holds the transfer time, 3 the total
	 * size, 5 the rate, 4 the packet length and 1 the length less loss, as the placement below
	 * shows.
	 */
	public JTextField jTextField1;
	public JTextField jTextField2;
	public JTextField jTextField3;
	public JTextField jTextField4;
	public JTextField jTextField5;
	public JTextArea jTextArea1;
	private JScrollPane jScrollPane1;
	private JPanel contentPane;

	public Result()
	{
		initializeComponent();
	}

	private void initializeComponent() {
		jLabel1 = new JLabel("RESULT");
		jLabel2 = new JLabel("Time taken to Transfer");
		jLabel3 = new JLabel("Total Packets Size");
		jLabel4 = new JLabel("Transfer Rate");
		jLabel5 = new JLabel("Packet Length");
		jLabel6 = new JLabel("Packet Length less Loss");
		jLabel7 = new JLabel("Recieved File Content");
		jTextField1 = new JTextField();
		jTextField2 = new JTextField();
		jTextField3 = new JTextField();
		jTextField4 = new JTextField();
		jTextField5 = new JTextField();
		jTextArea1 = new JTextArea();
		// Gives every label, field and the area the same bold 12-point Arial in dark blue; the
		// heading is enlarged only after this loop, so that call must stay after it or the loop
		// would overwrite it.
		for (Component c : new Component[] {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7,
				jTextField1, jTextField2, jTextField3, jTextField4, jTextField5, jTextArea1}) {
			c.setFont(new Font("Arial", Font.BOLD, 12));
			c.setForeground(new Color(0, 0, 102));
		}
		jLabel1.setFont(new Font("Arial", Font.BOLD, 15));
		jScrollPane1 = new JScrollPane();
		// The area sits inside the scroll pane, and only the pane is added to the window, so long
		// content scrolls instead of being cut off.
		jScrollPane1.setViewportView(jTextArea1);
		contentPane = (JPanel) getContentPane();
		//
		// contentPane
		//
		contentPane.setLayout(null);
		contentPane.setBackground(new Color(255, 255, 255));
		// With the null layout above, a child shown without bounds would have zero size. Rows
		// start at y=65 and step 40 px; labels are at x=40, 200 wide, and fields at x=250, 320
		// wide, so fields end at x=570, the same right edge as the 530-wide scroll pane starting
		// at x=40.
		addComponent(contentPane, jLabel1, 260, 15, 131, 33);
		addComponent(contentPane, jLabel2, 40, 65, 200, 28);
		addComponent(contentPane, jTextField2, 250, 65, 320, 28);
		addComponent(contentPane, jLabel3, 40, 105, 200, 28);
		addComponent(contentPane, jTextField3, 250, 105, 320, 28);
		addComponent(contentPane, jLabel4, 40, 145, 200, 28);
		addComponent(contentPane, jTextField5, 250, 145, 320, 28);
		addComponent(contentPane, jLabel5, 40, 185, 200, 28);
		addComponent(contentPane, jTextField4, 250, 185, 320, 28);
		addComponent(contentPane, jLabel6, 40, 225, 200, 28);
		addComponent(contentPane, jTextField1, 250, 225, 320, 28);
		addComponent(contentPane, jLabel7, 40, 270, 200, 28);
		addComponent(contentPane, jScrollPane1, 40, 300, 530, 240);
		//
		// This
		//
		this.setTitle("Result");
		this.setLocation(new Point(100, 100));
		this.setSize(new Dimension(620, 600));
		// Disposing closes just this window rather than ending the process, so the program that
		// opened it keeps running.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/** Add Component Without a Layout Manager (Absolute Positioning) */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}
}
