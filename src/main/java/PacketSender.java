/*
 * Loads a file, splits it into 48-character packets and sends them to the queue host. Browse reads
 * the chosen file byte by byte into a string, sets flen and packetCount, and fills packets. Send
 * reads the host name from Queue.txt, connects to port 4500, and writes a header (the current
 * time, flen, packetCount) followed by each packet as a UTF string. The two handlers share those
 * fields, so Send transmits whatever the most recent Browse produced. Unlike the other two
 * windows, the constructor only builds the window and returns.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class PacketSender extends JFrame {

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField1;
	private JTextArea jTextArea1;
	private JScrollPane jScrollPane1;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JPanel contentPane;
	public int i,j;
	public float filelength;
	public float r;
	public byte filebyte[]=new byte[100000];
    public String filstr[];
	public String filpkt[];
	public String Dest1="";
	public int filint[];
	public char filchar[];
	public int k,m;
	/**
	 * packetCount is set by Browse and stays 0 until a file loads; Send writes it as the header
	 * count.
	 */
	public int ch,l,packetCount=0;
	/**
	 * stt is the send timestamp carried through to the receiver; flen is the chosen file's length
	 * in bytes.
	 */
	long stt,flen;
	Socket st;
	String s = "";
	String[] packets;
		
	public PacketSender()
	{
		initializeComponent();
		this.setVisible(true);	
	}
	
	/**INITIALIZE COMPONENT*/
	private void initializeComponent() {
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("Arial", Font.BOLD, 15));
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font("Arial", Font.BOLD, 12));
		jTextField1 = new JTextField();
		jTextField1.setFont(new Font("Arial", Font.BOLD, 12));
		jTextArea1 = new JTextArea();
		jTextArea1.setFont(new Font("Arial", Font.BOLD, 12));
		jTextArea1.setForeground(new Color(0, 0, 102));
		jScrollPane1 = new JScrollPane();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		contentPane = (JPanel) getContentPane();
		//
		// jLabel1
		//
		jLabel1.setForeground(new Color(0, 0, 102));
		jLabel1.setText("SENDER");
		//
		// jLabel2
		//
		jLabel2.setForeground(new Color(0, 0, 102));
		jLabel2.setText("Open the File : ");
		//
		// jLabel3
		//
		jLabel3.setForeground(new Color(0, 0, 102));
		jLabel3.setText("Status Information");
		//
		// jTextField1
		//
		jTextField1.setForeground(new Color(0, 0, 102));
		jTextField1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jTextField1_actionPerformed(e);
			}
		});
		//
		// jScrollPane1
		//
		jScrollPane1.setViewportView(jTextArea1);
		//
		// jButton1
		//
		jButton1.setForeground(new Color(0, 0, 102));
		jButton1.setText("Browse");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		//
		// jButton2
		//
		jButton2.setForeground(new Color(0, 0, 102));
		jButton2.setText("Send");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		//
		// jButton3
		//
		jButton3.setForeground(new Color(0, 0, 102));
		jButton3.setText("Exit");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		//
		// contentPane
		//
		contentPane.setLayout(null);
		contentPane.setBackground(new Color(255, 255, 255));
		addComponent(contentPane, jLabel1, 300, 10, 132, 30);
		addComponent(contentPane, jLabel2, 55, 46, 192, 24);
		addComponent(contentPane, jLabel3, 280, 175, 187, 24);
		addComponent(contentPane, jTextField1, 55, 70, 470, 30);
		addComponent(contentPane, jScrollPane1, 55, 200, 595, 400);
		addComponent(contentPane, jButton1, 550, 70, 100, 30);
		addComponent(contentPane, jButton2, 550, 110, 100, 30);
		addComponent(contentPane, jButton3, 550, 150, 100, 30);
		//
		// This
		//
		this.setTitle("PacketSender");
		this.setLocation(new Point(135, 133));
		this.setSize(new Dimension(700, 660));
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/** Add Component Without a Layout Manager (Absolute Positioning) */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/** jTextField1_actionPerformed*/
	private void jTextField1_actionPerformed(ActionEvent e) {
		System.out.println("\njTextField1_actionPerformed(ActionEvent e) called.");
	}

	/**LOADING AND READING FILE*/
	private void jButton1_actionPerformed(ActionEvent e) 
	{
		// Any failure in opening, reading or splitting is caught and printed, keeping whatever
		// fields were set before it.
		System.out.println("\nLoading File");
		try
		{
		int bytlen=0,i=0,j=0;
		String content="",temp="";
		int res=0;
		int rem=0;
		int byteRead;
		FileDialog fd=new FileDialog(this,"Open",FileDialog.LOAD);
		// show() blocks until the modal dialog closes, so the chosen directory and file are ready
		// on the next line.
		fd.show();
		jTextField1.setText(fd.getDirectory()+fd.getFile());
		// The file is opened before flen is set. If opening fails, as on Cancel, flen and the
		// packets of the previous load stay together.
		FileInputStream fz =new FileInputStream(fd.getDirectory()+fd.getFile());
		flen=new File(fd.getDirectory()+fd.getFile()).length();
		// Sized from the length taken above; each byte read fills the next slot.
		char[] fileread=new char[(int)flen];

		while((byteRead=fz.read())!=-1)
		{
             // Each byte becomes one char with a value from 0 to 255, so content.length() equals
             // the number of bytes read.
             fileread[bytlen]=(char)byteRead;
			 content=content+Character.toString(fileread[bytlen]);
			 bytlen++;
 		}
		fz.close();
		System.out.println( content );
		System.out.println( content.length() );
       
		// split the content into packets of 48 characters
		rem=content.length()%48;
        // packetCount is the length divided by 48, rounded up. 100 chars give rem 4 and 3 packets; 96
        // chars give rem 0 and 2 packets.
        if(rem==0)
		{packetCount=content.length()/48;}
		else
		{packetCount=(content.length()/48)+1;}
        System.out.println("Rem "+rem);
		// res is where the last, partial packet starts: for 100 chars it is 96 and temp holds 4
		// chars; when rem is 0 temp is empty. temp is only logged.
		res=content.length()-rem;
        System.out.println("S "+res);
       
		temp=content.substring(res,content.length());
		System.out.println("Last Packet:  "+temp);
		packets = new String[packetCount];
        int nj=0;
		int p1=0;
		int p2=48;
		// Stores full 48-char packets while text remains beyond p2; the final store takes the
		// rest. With 100 chars it stores 0-48 and 48-96, stops at p2 144, and the last store takes
		// 96-100. With 96 chars it stores only 0-48, and the last store takes 48-96.
		for(p1=0;p2<content.length();p2=p2+48)
		{
		packets[nj]=content.substring(p1,p2);
		p1=p2;
		nj++;
		}
		// For an empty file packetCount is 0, so this store throws. The exception is caught, leaving
		// packets empty and packetCount 0, and Send then announces zero packets.
		packets[nj]=content.substring(p1);
		for(int p=0;p<packetCount;p++)
		{
		System.out.println("Packet ["+p+"]"+packets[p]);
		jTextArea1.append("\nPacket ["+p+"] = "+packets[p]);
		}

		}
		catch(Exception e2)
		{
			e2.printStackTrace();
		}

	}

	/**SEND TO RELAY*/
	private void jButton2_actionPerformed(ActionEvent e)
	{
		System.out.println("Sending Packets");
		try
		{
		// Reset so a host read by an earlier Send is not prefixed to the new one.
		Dest1="";
		FileInputStream fy= new FileInputStream("Queue.txt");
		while ((ch=fy.read())!=-1)
		{Dest1=Dest1+(char)ch;}
		fy.close();
		Dest1=Dest1.trim();
		// Connects to the queue's first port; if the queue is not listening this throws and
		// nothing is sent.
		st = new Socket(Dest1,4500);
		DataOutputStream dos = new DataOutputStream(st.getOutputStream());
		// Taken just before the header is written; the receiver subtracts it from its own clock to
		// get the delay.
		stt=System.currentTimeMillis();
		dos.writeLong(stt);
		dos.writeLong(flen);
        // If no file was loaded, packetCount is 0 and the loop below sends nothing, so the null packets
        // array is never read.
        dos.writeInt(packetCount);
		for(i=0;i<packetCount;i++)
		{
		// writeUTF prefixes each packet with its encoded length; 48 chars with values from 0 to
		// 255 encode to at most 96 bytes, well under its 65535 limit.
		dos.writeUTF(packets[i]);
		}
		st.close();
		jTextArea1.append("\n\n*******************************************************************************************\n\n");
		jTextArea1.append("\nPackets Sending Completed");
		System.out.println("\nPackets Sending Completed");
		}
		catch(Exception e3)
		{
			e3.printStackTrace();
		}
	}

	/**EXIT**/
	private void jButton3_actionPerformed(ActionEvent e) {
		System.out.println("\nExit");
		// Ends the process with status 1.
		System.exit(1);
	}
//Main
	public static void main(String[] args) {
		// Returns once the window is built; all further work happens in the button handlers.
		new PacketSender();
	}
}
