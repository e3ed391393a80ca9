/*
 * Keeps rooms and time tables in two Hashtables keyed by int id and mirrors them to one XML file
 * through JDOM. Every load clears both tables before reading, and the constructor loads once, so
 * saved data is present before the first call. A booking lives in its time table and holds the
 * Room object taken from the room table when it was added. The String[] views follow Hashtable
 * order, which is unspecified.
 */
package timeTableModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public final class TimeTableDatabase {

	// liste de tableaux
	private Hashtable timeTables = null; // identifié par le groupe
	/**
	 * Keyed by room id; addBooking checks this table, so a booking can only name a room present
	 * when it was added.
	 */
	private Hashtable rooms = null;
	private String filePath = null;
	
	
	public TimeTableDatabase(String dbFile) {
		filePath = dbFile;
		timeTables = new Hashtable();
		rooms = new Hashtable();
		loadDB();
	}
	
	public final String[] roomsToString() {
		String[] tab = new  String[rooms.size()];
		final Enumeration e = rooms.elements();
		Room r;
		int i=0;
		while(e.hasMoreElements()) {
			r = (Room) e.nextElement();
			tab[i] = r.toString();
			i++;
		}	
		return tab;
	}
	public final String[] roomsIdToString() {
		
		String[] tab = new  String[rooms.size()];
		int i=0;
		for (Room r : (Collection<Room>)rooms.values()) {
			tab[i] = r.getRoomId() + "";
			i++;
		}
		return tab;
	}
	
	private static String formatDate(Date date) {
		// The pattern must equal the one in parseDate so saved text reads back; it stores seconds
		// but no time zone, so dates are read in the JVM default zone.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return dateFormat.format(date);
	}
	private static Date parseDate(String str) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = null;
		try {
			// On text that does not match the pattern the stack trace is printed and null is
			// returned, and loadDB passes that null into the booking.
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public final String[] timeTablesIDToString() {
		String[] tab = new  String[timeTables.size()];
		int i=0;
		for (TimeTable t : (Collection<TimeTable>)timeTables.values()) {
			tab[i] = t.getGroupId() + "";
			i++;
		}
		return tab;
	}
	
	public final String getTeacherLogin(int groupId,int bookingId) {
		// Precondition: both ids must exist, since a missing entry makes get return null and the
		// dereference throws NullPointerException.
		TimeTable t = (TimeTable)timeTables.get(groupId);
		return ((Booking)t.books.get(bookingId)).login;
	}
	
	public final String[] booksIdToString(int groupId) {
		TimeTable t = (TimeTable)timeTables.get(groupId);
		String[] tab = new  String[t.books.size()];
		int i=0;
		
		for (Booking b : (Collection<Booking>)t.books.values()) {
			tab[i] = b.getId() + "";
			i++;
		}
		
		return tab;
	}
	public final boolean loadDB() {
		
		// Clearing first makes a reload replace memory instead of merging with it.
		timeTables.clear();
		rooms.clear();
		Document dom = null;
		int readTable = 0;
		// Read from XML file
		
		final SAXBuilder sxb = new SAXBuilder();
		try {
			// no DOCTYPE, so no external entities are resolved
			sxb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dom = sxb.build(new File(filePath));
		} catch(Exception e) {
			// a missing or unreadable file leaves the database empty
		}		
		if(dom != null) {
			final Element racine = dom.getRootElement();
			final Element roomsRacine = racine.getChild("Rooms");
			// Rooms are read before time tables because addBooking accepts only room ids already
			// in the room table; a repeated RoomId is skipped as addRoom returns false.
			for (Element obj : roomsRacine.getChildren("Room")) {
				addRoom(
					Integer.parseInt(obj.getChild("RoomId").getText())
					, Integer.parseInt(obj.getChild("Capacity").getText())
				);
			}
			final Element ttRacine = racine.getChild("TimeTables");
			for (Element obj : ttRacine.getChildren("TimeTable")) {
				
				final int groupId = Integer.parseInt(obj.getChild("GroupId").getText());

				// A repeated GroupId fails here, so its Books are skipped entirely and it does not
				// count toward readTable.
				if(addTimeTable(groupId)) {
					final Element bookings = obj.getChild("Books");
					for (Element bookingObj : bookings.getChildren("Book")) {
												
						Date dBegin = parseDate(bookingObj.getChild("DateBegin").getText());
						Date dEnd = parseDate(bookingObj.getChild("DateEnd").getText());
						addBooking(groupId
									, Integer.parseInt(bookingObj.getChild("BookingId").getText())
									, bookingObj.getChild("Login").getText()
									, dBegin
									, dEnd
									, Integer.parseInt(bookingObj.getChild("RoomId").getText()));
					}
					readTable++;
				}
			}
			// Success needs at least one time table: a file with rooms but no time tables loads
			// its rooms yet returns false.
			if(readTable == 0)
				return false;
			
			return true;
		}
		return false;
	}
	/**
	 * Rebuilds the whole document from memory, using the same element names loadDB reads, and
	 * overwrites the file; only an IOException while writing gives false.
	 */
	public final boolean saveDB() {
		
		boolean result = true;
		
		// Create DOM Document
		final Element racine = new Element("TimeTablesDB");
		final Document dom = new Document(racine);
		
		// Declare root sub elem
		Element roomsRacine = new Element("Rooms");
		Element ttRacine = new Element("TimeTables");
		
		racine.addContent(roomsRacine);
		racine.addContent(ttRacine);	
		
		for (Room r : (Collection<Room>)rooms.values()) {
			
			Element e = new Element("Room");
			Element rId = new Element("RoomId");
			rId.setText(r.getRoomId() + "");
				
			Element capacity = new Element("Capacity");
			capacity.setText(r.getCapacity() + "");
			
			e.addContent(rId);
			e.addContent(capacity);
			
			roomsRacine.addContent(e);
		}
		for (TimeTable t : (Collection<TimeTable>) timeTables.values()) {
			Element e = new Element("TimeTable");
			Element groupId = new Element("GroupId");
			groupId.setText(t.getGroupId() + "");
			e.addContent(groupId);
			Element bookings = new Element("Books");
			for (Booking b : (Collection<Booking>)t.books.values()) {
				Element book = new Element("Book");
				Element bId = new Element("BookingId");
				bId.setText(b.getId() + "");
				Element login = new Element("Login");
				login.setText(b.login);
				
					System.out.println(b.getBegin());
				String strDB = formatDate(b.getBegin());
				String strDE = formatDate(b.getEnd());

				Element dBegin = new Element("DateBegin");
				dBegin.setText(strDB);
				Element dEnd = new Element("DateEnd");
				dEnd.setText(strDE);
				
				Element roomID = new Element("RoomId");
				// The id comes from the Room object held by the booking, not from the room table,
				// so it is written even after removeRoom dropped that room.
				roomID.setText(b.room.getRoomId() + "");
				
				book.addContent(bId);
				book.addContent(login);
				book.addContent(dBegin);
				book.addContent(dEnd);
				book.addContent(roomID);
				bookings.addContent(book);
			}
			e.addContent(bookings);
			ttRacine.addContent(e);
		}	
		// Write
		try (FileOutputStream out = new FileOutputStream(filePath))
		{
			// Opening FileOutputStream truncates the file, and try-with-resources closes it
			// whether or not output throws.
			final XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
			sortie.output(dom, out);
		}
		catch (IOException e) {	result = false;}
		return result;
	}
	public final boolean addRoom(int roomId,int capacity) {
		
		boolean result = false;
		
		if(rooms.get(roomId) == null) {
			
			Room r = new Room(roomId,capacity);
			rooms.put(roomId,r);
			result = true;
		}
		
		return result;
	}
	
	public final boolean addBooking(int groupId,int id, String login, Date begin, Date end, int roomId) {

		boolean result = false;
		TimeTable timeTable = (TimeTable)timeTables.get(groupId);
		// Precondition: the time table must exist, since a null timeTable throws here; a duplicate
		// booking id or unknown room returns false without change.
		if(timeTable.books.get(id) == null && rooms.get(roomId) != null) {
			
			Room r = (Room)rooms.get(roomId);
			Booking b = new Booking(id,login,begin,end,r);
			timeTable.books.put(id,b);

			result = true;
		}
		
		return result;
	}
	
	public final boolean addTimeTable(int groupId) {

		boolean result = false;
			if(timeTables.get(groupId) == null) {
			TimeTable tt = new TimeTable(groupId);
			timeTables.put(groupId,tt);
			result = true;
		}
		return result;
	}
	
	public final boolean removeRoom(int roomId) {
		
		boolean result = false;
		// Bookings that reference this room keep their Room object and are left in their time
		// tables.
		if(rooms.containsKey(roomId)) {
			
			rooms.remove(roomId);
			result = true;
		}
		
		return result;
	}
	
	public final boolean removeTimeTable(int groupId) {

		boolean result = false;
		if(timeTables.containsKey(groupId)) {
			timeTables.remove(groupId);
			result = true;
		}
		return result;
	}
	/**
	 * Fills the caller's tables, keyed by booking id, without clearing them first, so entries from
	 * an earlier call stay unless overwritten.
	 */
	public final void getBookingsDate(int groupId,Hashtable begins,Hashtable ends) {
		final TimeTable tt = (TimeTable)timeTables.get(groupId);
		
		for(Booking b : (Collection<Booking>)tt.books.values()) {
			begins.put(b.getId(), b.getBegin());
			ends.put(b.getId(),b.getEnd());
		}
		
	}
	
	public final boolean removeBook(int groupId,int bookingId) {
		
		boolean result = false;
		
		if(timeTables.containsKey(groupId)) {
			final TimeTable tt = (TimeTable)timeTables.get(groupId);
			
			if(tt.books.containsKey(bookingId)) {
				
				tt.books.remove(bookingId);
				result = true;
			}
		}	
		
		return result;
	}
	
	/**
	 * Returns the largest booking id plus one: ids 0 to 3 give 4, and an empty time table gives 1
	 * because maxId starts at 0; negative ids never raise it.
	 */
	public final int getBookingsMaxId(int groupId) {
		TimeTable tt = (TimeTable)timeTables.get(groupId);
		int maxId = 0;
		for(Booking b : (Collection<Booking>)tt.books.values()) {
			if(b.getId() > maxId)
				maxId = b.getId();
		}
		return maxId + 1;
	}
	
	public final int getRoom(int groupId,int bookingId) {
		final TimeTable tt = (TimeTable)timeTables.get(groupId);
		return ((Booking)tt.books.get(bookingId)).room.getRoomId();
	}
}
