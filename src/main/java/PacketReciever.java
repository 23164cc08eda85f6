/*
 * Pulls each relayed batch of packets from the queue host and reports transfer figures. The
 * constructor loops forever: each pass reads the host name from Queue.txt, connects to port 4501,
 * and reads the header (sender timestamp, file length, announced count) and one packet fewer than
 * announced. It then takes the delay from the sender's timestamp to the end of receipt. The Result
 * button works on whatever the last pass left in the shared fields content, packets, packetCount,
 * flen and delay, filling a Result window and writing the packets to a file. The first exception
 * ends the receive loop while the window stays open.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class PacketReciever extends JFrame {

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField1;
	private JTextArea jTextArea1;
	private JScrollPane jScrollPane1;
	private JButton jButton1;
	private JButton jButton2;
	private JPanel contentPane;

	public int i;
	/**
	 * Announced count from the header; when positive it is one more than the packets actually
	 * read.
	 */
	public float packetCount;
	/**
	 * st comes from the sender's clock and et from this machine's clock; delay is their
	 * difference.
	 */
	public long st, et, flen,packloss;
	/**
	 * a and b are constants used only in the size figures computed by the Result button.
	 */
	public double delay=0,lp,lb,rec,a=48,b=0.00014;
	public String Dest1="";
	public String output,outputPath;
	public String[] packets;
	public String content="";
	public int ch,l;
	Socket so;
	
	public PacketReciever()
	{
		initializeComponent();
		this.setVisible(true);
		try
		{

		while(true)
		{
		// Reset on each pass so the host text read last time is not prefixed to the new one.
		Dest1="";
		// Queue.txt is reread on every pass from the working directory; its trimmed text is used
		// as the queue's host name.
		FileInputStream fz= new FileInputStream("Queue.txt");
		while ((ch=fz.read())!=-1)
		{Dest1=Dest1+(char)ch;}
		fz.close();
		Dest1=Dest1.trim();
		// A new connection is opened each pass; if nothing listens on the port the connect throws
		// and the loop ends, otherwise the reads below wait until the queue forwards a batch.
		so = new Socket(Dest1,4501);
		DataInputStream dis = new DataInputStream(so.getInputStream());
		st=dis.readLong();
		flen=dis.readLong();
		int count=dis.readInt();
		if(count<0)
		{
		throw new IOException("Invalid packet count: "+count);
		}
		packetCount=count;
		List<String> received=new ArrayList<String>();
		// Cleared per pass so the Result window shows only the latest batch.
		content="";
		l=(int)(Math.random()*2);
		System.out.println("**************Packets Are Arriving From The Queue*********");
		jTextArea1.setText("\nPackets Recieving Started");
		jTextArea1.append("\n\n************************************************************************\n\n");
		// the queue drops one packet, so one less than announced arrives
		for(i=0;i<packetCount-1;i++)
		{
		String pkt=dis.readUTF();
		received.add(pkt);
		content=content+pkt;
		jTextArea1.append("\nRecieved Packet : ["+i+"] = "+pkt);
		System.out.println("Packet : ["+i+"] = "+pkt);
		}
		so.close();
		// With an announced count of 0 the loop bound is -1, so no packet is read and the packets
		// array is empty.
		packets=received.toArray(new String[0]);
		jTextArea1.append("\n\n***********************************************************************\n\n");
		jTextArea1.append("\nPackets Recieving Completed");
		et=System.currentTimeMillis();
		// Milliseconds to seconds: an st of 1000 and an et of 3500 give a delay of 2.5.
		delay=(et-st)/1000.0;
		System.out.println("\n\n************************************************************************\n\n");
		System.out.println("\n\nTime taken to Transfer = "+delay + " Seconds");
	}


}
catch(Exception e1)
{
e1.printStackTrace();
}
		
}

	
	private void initializeComponent() {
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("Arial", Font.BOLD, 15));
		jLabel1.setForeground(new Color(0, 0, 102));
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel2.setForeground(new Color(0, 0, 102));
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel3.setForeground(new Color(0, 0, 102));
		jTextField1 = new JTextField();
		jTextArea1 = new JTextArea();
		jTextArea1.setFont(new Font("Arial", Font.BOLD, 12));
		jTextArea1.setForeground(new Color(0, 0, 102));
		jScrollPane1 = new JScrollPane();
		jButton1 = new JButton();
		jButton1.setFont(new Font("Arial", Font.BOLD, 12));
		jButton1.setForeground(new Color(0, 0, 102));
		jButton2 = new JButton();
		jButton2.setFont(new Font("Arial", Font.BOLD, 12));
		jButton2.setForeground(new Color(0, 0, 102));
		contentPane = (JPanel) getContentPane();
		//
		// jLabel1
		//
		jLabel1.setText("RECIEVER");
		//
		// jLabel2
		//
		jLabel2.setText("Recieved File Location : ");
		//
		// jLabel3
		//
		jLabel3.setText("Recieved File Content");
		//
		// jTextField1
		//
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
		jButton1.setText("Result");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		//
		// jButton2
		//
		jButton2.setText("Exit");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		//
		// contentPane
		//
		contentPane.setLayout(null);
		contentPane.setBackground(new Color(255, 255, 255));
		addComponent(contentPane, jLabel1, 299, 15, 131, 33);
		addComponent(contentPane, jLabel2, 55, 76, 202, 28);
		addComponent(contentPane, jLabel3, 288, 183, 171, 28);
		addComponent(contentPane, jTextField1, 53, 107, 500, 31);
		addComponent(contentPane, jScrollPane1, 54, 218, 620, 363);
		addComponent(contentPane, jButton1, 581, 108, 93, 31);
		addComponent(contentPane, jButton2, 581, 158, 93, 31);
		//
		// This
		//
		this.setTitle("PacketReciever");
		this.setLocation(new Point(0, 0));
		this.setSize(new Dimension(730, 640));
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/** Add Component Without a Layout Manager (Absolute Positioning) */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/** jTextField1 ActionPerformed */
	private void jTextField1_actionPerformed(ActionEvent e) {
		System.out.println("\njTextField1_actionPerformed(ActionEvent e) called.");
	}

	/**Result*/
	private void jButton1_actionPerformed(ActionEvent e) 
	{
		// Uses the fields from the last completed pass; pressed before any transfer, flen and
		// delay are both 0, so the rate below is 0.0/0.0, which is NaN.
		System.out.println("Result");
		Result resu = new Result();
		resu.show();
		resu.jTextArea1.setText(content);
		double tp=0;
        
		// Bytes to KB: a flen of 2048 gives 2.0, and with a delay of 0.5 seconds the rate below is
		// 4.0.
		tp=(flen/1024.0);
		System.out.println("Total Packets Size = "+tp+" KB");
		double tr=0;
		tr=tp/delay;
		System.out.println("Transfer Rate = "+tr+" kbps");
		System.out.println("\n\n**********************************************************************\n\n");
        // These three fields are filled before the try, so they show even if the output file
        // cannot be written.
        resu.jTextField5.setText(""+tr+" kbps");
        resu.jTextField3.setText(""+tp+" KB");
        resu.jTextField2.setText(""+delay+" Seconds");
		try
		{
		output="";
		// Relative path; FileWriter throws if the Output File directory is missing, and the catch
		// then leaves the two size fields below unset.
		outputPath="Output File/Output1.txt";
		FileWriter fw= new FileWriter(new File(outputPath));
		// With no transfer yet the bound is -1, so the packets array is never read.
		for(int i=0;i<packetCount-1;i++)
		{output=output+packets[i];}
		// After a full pass packetCount-1 equals packets.length, so the text written is the same
		// as content.
		fw.write(output);
		fw.close();
		System.out.println("\n\n\n\n\n\n\n"+output);
		rec=output.length();
		System.out.println("REC="+rec);
		// rec/rec is 1 for any non-empty output, so lp is a+1 = 49 and lb is 49/1024, about
		// 0.0479; with empty output it is 0.0/0.0, giving NaN.
		lp=(rec/rec)+a;
		lb=(lp/1024);
		resu.jTextField4.setText(""+lb+" KB");
		// Subtracting b = 0.00014 turns about 0.0479 into about 0.0477.
		lb=lb-b;
		resu.jTextField1.setText(""+lb+" KB");
		}
		catch(Exception e4)
		{
			e4.printStackTrace();
		}
		
	}

	/**Exit*/
	private void jButton2_actionPerformed(ActionEvent e) {
		System.out.println("Exit");
		// Ends the process with status 1, stopping the receive loop as well.
		System.exit(1);
	}

//Main
	public static void main(String[] args) {
		// The constructor's receive loop keeps the main thread busy; the button handlers run on
		// the Swing event thread and read the fields that loop sets.
		new PacketReciever();
	}
}
