/*
 * Shows a Swing window that lists image paths read from fotog.txt, displays the selected image and
 * appends comments to koment.txt. The constructor places the components by absolute bounds,
 * creates koment.txt if it is missing and opens one appending writer that lives as long as the
 * window. Pressing start loads every line of fotog.txt into the list once. Selecting a line loads
 * that path as an image, and pressing save writes the path and the field text. Closing the window
 * closes the reader and writer, then exits.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//paspaudus pradeti gaunamas failas, surasomas visas i lista ir atvaizduojama
//kažka suveda teksto lauke
//spaudž kitą ir vel įrašom

public class Foto extends JFrame implements ActionListener, ListSelectionListener{
	JPanel buttonPanel;
	JPanel mainPanel;
	JList photoList;
	JButton startButton;
	JButton saveButton;
	JLabel imageLabel;
	JTextField commentField;
	
	ImageIcon photoIcon;
	File photoListFile;
	File commentFile;
	BufferedReader reader;
	BufferedWriter writer;
	
	Foto(){
		super("Fotografijų peržiūra");
		//pagrindines konstrukcijos
		Container cont=getContentPane();
		setSize(450,450);
		// With a null layout every component must get setBounds: the list takes the left 100 px
		// and the main panel the remaining 350 px.
		cont.setLayout(null);
		
		//listas
		photoList=new JList();
		photoList.addListSelectionListener(this);
		photoList.setBounds(0,0,100,450);
		cont.add(photoList);
		
		//dedame pagrindine kolona
		mainPanel=new JPanel();
		mainPanel.setBounds(100,0,350,410);
		mainPanel.setLayout(new BorderLayout());
		//pagrindine sritis
		imageLabel=new JLabel("");
		commentField=new JTextField("Komentarai");
		mainPanel.add("Center",imageLabel);
		mainPanel.add("South", commentField);
		
		//mygtukaisko eilute
		buttonPanel=new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		startButton=new JButton("Pradėti");
		startButton.addActionListener(this);
		saveButton=new JButton("Užrašyti  komentarus");
		saveButton.addActionListener(this);
		buttonPanel.add(startButton);
		buttonPanel.add(saveButton);
		mainPanel.add("North", buttonPanel);
		cont.add(mainPanel);
		show();
		//atidarom failus
		photoListFile=new File("fotog.txt");
		commentFile=new File("koment.txt");
		if(!commentFile.exists()){
			try{
				commentFile.createNewFile();
			} catch(IOException e) {}
		}
		try {
			// Append mode keeps comments from earlier runs; if opening fails, writer stays null
			// and saving does nothing.
			writer=new BufferedWriter(new FileWriter(commentFile,true));
		} catch(IOException e) {}
		
				
		//listeneris
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent event){
				dispose();
				try{
					// reader stays null until start has opened fotog.txt.
					if(reader!=null)
						reader.close();
					if(writer!=null)
						writer.close();
				} catch(IOException e) {}
				System.exit(0);
			} //pabaigia windowClosing
		} //pabaigia WindowAdapter
		); //pabaigia addWindowListener
	} //pabaiga konstruktoriu
	
	public void actionPerformed(ActionEvent event){
		//paspauziam mygtuka startButton
		if(event.getSource()==startButton)
			pradeti();
		
		//paspauziam mygtuka saveButton
		if(event.getSource()==saveButton){//jeigu tuscias listas
			// The guard is needed because getSelectedValue returns null with no selection, so
			// toString would throw.
			if(photoList.isSelectionEmpty())
				commentField.setText("Paspauskite mygtuką <pradėti>");
			else if(writer!=null){
				//Įrašyti
				try{
					// Each record is two lines, the path then the comment; the buffered text
					// reaches the file at the latest when the writer is closed on window closing.
					writer.write(photoList.getSelectedValue().toString());
					writer.newLine();
					writer.write(commentField.getText());
					writer.newLine();
					
					commentField.setText("");
				} catch(IOException e) {}
			}
		}
	}
	
	public void valueChanged(ListSelectionEvent event){
		if(photoList.isSelectionEmpty())
			return;
		// The list text is used directly as an image file path.
		photoIcon=new ImageIcon(photoList.getSelectedValue().toString());
		imageLabel.setIcon(photoIcon);
	}
	
	public void pradeti(){
		if(photoListFile.exists()){
			//parsifailina photoListFile
			try{
				// The reader is left open after reading and is closed only when the window closes.
				reader=new BufferedReader(new FileReader(photoListFile));
			} catch(IOException e) {return;}
			
			String name;
			DefaultListModel model=new DefaultListModel();
			
			//sudeda i modeli
			try {
				// Every line, including empty ones, becomes one list entry.
				for(name=reader.readLine();name!=null;name=reader.readLine())
					model.addElement(name);
			} catch(IOException e) {}
			
			//nura startButton
			startButton.setEnabled(false);
			//iraso sarasa
			photoList.setModel(model);
		} else
			imageLabel.setText("Fotografijų sąrašo fotog.txt nėra");
	}
	
	public static void main(String[] args) throws IOException{
		new Foto();
	}
}
