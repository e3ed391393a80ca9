/*
 * Forwards every view request to one TimeTableDatabase built from the given file path, whose
 * constructor already loads that file. Read methods pass the database result through unchanged.
 * Each add or remove first changes the in-memory tables and, only when that succeeds, rewrites the
 * whole file through saveDB, so callers need no separate save after an edit.
 */
package timeTableController;

import java.util.Date;
import java.util.Hashtable;

import timeTableModel.TimeTableDatabase;

/**
 * Controlleur du modèle MVC.
 *
 */

public class TimeTableController implements ITimeTableController {

	/**
	 * Sole model instance; every method here reads or changes it, and it also holds the file path
	 * used when saving.
	 */
	private TimeTableDatabase database = null;
	
	public TimeTableController(String dbFile) {
		database = new TimeTableDatabase(dbFile);
	}
	public boolean saveDB() {
		return database.saveDB();
	}
	public boolean loadDB() {
		return database.loadDB();
	}
	public String[] roomsToString() {
		return database.roomsToString();
	}
	public String[] roomsIdToString() {
		return database.roomsIdToString();
	}
	public String[] timeTablesIDToString() {
		return database.timeTablesIDToString();
	}
	public String[] booksIdToString(int groupId) {
		return database.booksIdToString(groupId);
	}
	
	/**
	 * A false result means either the database rejected the change or the save failed; in the
	 * second case the room stays in memory but is not on disk.
	 */
	public boolean addRoom(int roomId,int capacity) {
		boolean result = database.addRoom(roomId,capacity);
		if(result)
			return saveDB();
		return result;
	}
	public boolean addTimeTable(int groupId) {
		boolean result = database.addTimeTable(groupId);
		if(result)
			return saveDB();
		return result;
	}
	public boolean addBooking(int groupId,int id, String login, Date begin, Date end, int roomId) {
		boolean result = database.addBooking(groupId,id, login, begin, end, roomId);
		if(result)
			return saveDB();
		return result;
	}
	public boolean removeRoom(int roomId) {
		boolean result = database.removeRoom(roomId);
		if(result)
			return saveDB();
		return result;
	}
	public boolean removeTimeTable(int groupId) {
		boolean result = database.removeTimeTable(groupId);
		if(result)
			return saveDB();
		return result;
	}
	public void getBookingsDate(int groupId,Hashtable begins,Hashtable ends) {
		database.getBookingsDate(groupId, begins, ends);
	}
	public boolean removeBook(int groupId,int bookingId) {
		boolean result = database.removeBook(groupId,bookingId);
		if(result)
			return saveDB();
		return result;	
	}
	public int getBookingsMaxId(int groupId) {
		return database.getBookingsMaxId(groupId);
	}
	public int getRoom(int groupId,int bookingId) {
		return database.getRoom(groupId,bookingId);
	}
	public String getTeacherLogin(int groupId,int bookingId) {
		return database.getTeacherLogin(groupId,bookingId);
	}
}
