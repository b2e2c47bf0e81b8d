package me.velririo.simpleneedstaff.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
	//turns the '&' colour codes of a message into the server's colour codes.
	public static String chat(String message){
		// (?i) lets &A and &a both match. Only 0-9, a-f, k-o and r are converted, so "&aHi"
		// becomes "§aHi" while "&zHi" stays as typed.
		return message.replaceAll("(?i)&([0-9a-fk-or])", "\u00a7$1");
	}
	
	//splits the lines into pages of perPage lines each, keyed from 0.
	public static Map<Integer, ArrayList<String>> pagesCreator(int perPage, List<String> lines){
		Map<Integer, ArrayList<String>> pages = new HashMap<Integer, ArrayList<String>>();
		for(int i = 0; i < lines.size(); i++){
			if(!pages.containsKey(i / perPage)){
				pages.put(i / perPage, new ArrayList<String>());
			}
			pages.get(i / perPage).add(lines.get(i));
		}
		return pages;
	}
	
	//returns the object saved in the file, or null if the file does not exist yet or cannot be read,
	//so a corrupt file costs only its own data.
	public static Object load(File file) throws ClassNotFoundException, IOException{
		if(!file.exists()){
			return null;
		}
		try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))){
			return in.readObject();
		}catch(ClassNotFoundException | IOException e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Overwrites the file. Unlike load, a failure is thrown to the caller.
	 */
	public static void save(File file, Object object) throws IOException{
		try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))){
			out.writeObject(object);
		}
	}
}
