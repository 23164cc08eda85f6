/*
 * Relays one batch of packets at a time from a sender to a receiver, holding one packet back. The
 * constructor shows the window, binds ports 4500 and 4501, then loops forever. Each pass accepts a
 * sender on 4500 and reads a header (start timestamp, file length, packet count) followed by that
 * many UTF strings. It then accepts a receiver on 4501, writes the same header with the original
 * count, and forwards every packet except the one at index withheld. Because the loop runs inside
 * the constructor, the first exception ends all relaying, though the window stays open.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class PacketQueue extends JFrame {

private JLabel jLabel1;
private JLabel jLabel2;
private JTextArea jTextArea1;
private JScrollPane jScrollPane1;
private JButton jButton1;
private JPanel contentPane;

	
	public int i,j;
	public int a;
	/**
	 * Index of the packet left out of the forwarded stream, chosen afresh for each batch.
	 */
	public int withheld;
	/**
	 * st is the sender's timestamp and flen its file length; both are passed to the receiver
	 * unchanged.
	 */
	public long st, flen;
	/**
	 * The int count is held as a float; it converts back exactly in the header write while it
	 * stays at or below 2^24.
	 */
	public float packetCount;
	public String[] packets;
    public String[] filmer;
	public char pakch [][];
	public int loss;  
	ServerSocket ss,ss1;
	Socket so,so1;

	public PacketQueue()  
	{
		initializeComponent();
		this.setVisible(true);
		
		try {
		// Both ports are bound before the first accept, so a receiver may connect to 4501 early;
		// its connection waits in the backlog and its first read blocks until the second accept
		// below writes the header.
		ss=new ServerSocket(4500);
		ss1=new ServerSocket(4501);
		while(true)
		{
		     // Blocks until a sender connects; batches are handled strictly one at a time, sender
		     // first and then receiver.
		     so = ss.accept();	
		     System.out.println("**************Packets Are Arriving From The Source*********");
		     jTextArea1.setText("\nPackets Recieving Started");
		     jTextArea1.append("\n\n*******************************************************************************************\n\n");
		     DataInputStream dis = new DataInputStream(so.getInputStream());
		     st=dis.readLong();
		     flen=dis.readLong();
		     int count=dis.readInt();
		     // Throwing here reaches the outer catch, which ends the relay loop for good rather
		     // than skipping just this batch.
		     if(count<0)
		     {
		      throw new IOException("Invalid packet count: "+count);
		     }
		     packetCount=count;
             List<String> received=new ArrayList<String>();
             pakch= new char[1000][1000];
             for(i=0;i<packetCount;i++)
		     {
              // readUTF expects the length prefix written by writeUTF on the sender; a stream that
              // ends early throws EOFException and stops the relay.
              String pkt=dis.readUTF();
              received.add(pkt);
              jTextArea1.append("\nRecieved Packet : ["+i+"] = "+pkt);
              System.out.println("Packet : ["+i+"] = "+pkt);
		     }
		     // The sender's connection is closed before any receiver is accepted, so the whole
		     // batch is held in memory first.
		     so.close();
             packets=received.toArray(new String[0]);
             filmer=new String[packets.length];
			jTextArea1.append("\n\n*******************************************************************************************\n\n");
			jTextArea1.append("\nPackets Recieving Completed");
			jTextArea1.append("\nPackets Sending Started");
			jTextArea1.append("\n\n*******************************************************************************************\n\n");
		     System.out.println("Flen = "+flen);
		     System.out.println("Filelength = "+packetCount);
             // randomly chosen packet that is not forwarded to the receiver
             withheld=(int)(Math.random()*packetCount);
			 // Math.random() is below 1, so withheld lies in 0..count-1; with 5 packets, one of indexes
			 // 0 to 4 is withheld. With a count of 0, withheld is 0 and no packet is forwarded.
			 so1 = ss1.accept();
             DataOutputStream doss = new DataOutputStream(so1.getOutputStream());
		     doss.writeLong(st);
		     doss.writeLong(flen);
		     // The original count is forwarded, not the number actually sent; the receiver reads
		     // one fewer than this value.
		     doss.writeInt((int)packetCount);
             for(i=0;i<packetCount;i++)
		     {
			  // When the count is positive exactly one index matches withheld, so count-1 strings
			  // follow the header.
			  if(i!=withheld)
			  {
              doss.writeUTF(packets[i]);
              jTextArea1.append("\nSending Packet : ["+i+"] = "+packets[i]);
			  }
		     }
		     so1.close();
			jTextArea1.append("\n\n*******************************************************************************************\n\n");
			jTextArea1.append("\nPackets Sending Completed");
			System.out.println("\nPackets Sending Completed");
		}
		
	}
	catch(Exception ee)
	{
		 ee.printStackTrace();
	}
	}

	
	/**
	 * Builds the fixed-position window: a title label, a status label, the scrolling log that the
	 * relay loop appends to, and an Exit button.
	 */
	private void initializeComponent() {
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("Arial", Font.BOLD, 15));
		jLabel1.setForeground(new Color(0, 0, 102));
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel2.setForeground(new Color(0, 0, 102));
		jTextArea1 = new JTextArea();
		jTextArea1.setFont(new Font("Arial", Font.BOLD, 12));
		jTextArea1.setForeground(new Color(0, 0, 102));
		jScrollPane1 = new JScrollPane();
		jButton1 = new JButton();
		jButton1.setForeground(new Color(0, 0, 102));
		contentPane = (JPanel) getContentPane();
		//
		// jLabel1
		//
		jLabel1.setText("QUEUE");
		//
		// jLabel2
		//
		jLabel2.setText("Status Information");
		//
		// jScrollPane1
		//
		jScrollPane1.setViewportView(jTextArea1);
		//
		// jButton1
		//
		jButton1.setText("Exit");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		//
		// contentPane
		//
		contentPane.setLayout(null);
		contentPane.setBackground(new Color(255, 255, 255));
		addComponent(contentPane, jLabel1, 245, 14, 166, 40);
		addComponent(contentPane, jLabel2, 220, 70, 207, 33);
		addComponent(contentPane, jScrollPane1, 23, 111, 539, 387);
		addComponent(contentPane, jButton1, 480, 515, 83, 28);
		//
		// This
		//
		this.setTitle("PacketQueue");
		this.setLocation(new Point(0, 0));
		this.setSize(new Dimension(590, 580));
		// Closing the window only disposes it; the relay loop keeps the process alive until Exit
		// calls System.exit.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/** Add Component Without a Layout Manager (Absolute Positioning) */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/**
	 * Exit the Application
	 */
	private void jButton1_actionPerformed(ActionEvent e) {
		System.out.println("Exit");
		// Ends the process with status 1 whatever the relay is doing, dropping any batch in
		// progress.
		System.exit(1);

	}
public static void main(String[] args) {
		// While relaying works the constructor never returns, so this call occupies the main
		// thread for the life of the program.
		new PacketQueue();
	}
}
