package timeTableController;

import java.util.Date;
import java.util.Hashtable;

/**
 * Controller interface of the MVC pattern
 * Methods are:
 *  - Adding/removing avaible rooms.
 *  - Adding/removing teacher's time tables.
 *  - Adding/removing bookings.
 * @see TimeTableController
 */
public interface ITimeTableController {

	/**
	 * Cast all room to string, for view purpose
	 * @return the String[] containing each room string representation
	 * @see timeTableModel.Room#toString()
	 */
	public String[] roomsToString();
	/**
	 * Cast all rooms, in current database, to string, for view purpose
	 * @return a String[] of each rooms ID.
	 */
	public String[] roomsIdToString();
	/**
	 * Get teacher login associated with the given booking in the associated timetable
	 * @param groupId the timetable ID
	 * @param bookingId the booking ID
	 * @return the teacher login associated with the given booking
	 * @see timeTableModel.Booking#login
	 */
	public String getTeacherLogin(int groupId,int bookingId);
	/**
	 * Cast all time table to string, for view purpose
	 * @return a String[] of each timetable ID
	 */
	public String[] timeTablesIDToString();
	/**
	 * Cast all booking to string, for view purpose.
	 * @param groupId the id of the time table owning these books
	 * @return a String[] of each booking ID
	 */
	public String[] booksIdToString(int groupId);
	/**
	 * Get the room id, linked to the given booking in the given time table
	 * @param groupId the timetable ID
	 * @param bookingId the booking ID
	 * @return the room ID where the person must be
	 */
	public int getRoom(int groupId,int bookingId);
	/**
	 * Add a room to the current database
	 * @param roomId the room information
	 * @param capacity the maximum person number in that room
	 * @return true if the room has been added
	 */
	public boolean addRoom(int roomId,int capacity);
	/**
	 * Remove a room
	 * @param roomId the room to remove
	 * @return true if the room has been removed
	 */
	public boolean removeRoom(int roomId);
	/**
	 * Add a time table
	 * @param groupId the timetable information
	 * @return true if the table has been added
	 */
	public boolean addTimeTable(int groupId);
	/**
	 * Remove a time table
	 * @param groupId the time table information
	 * @return true if the table has been removed
	 */
	public boolean removeTimeTable(int groupId);
	/**
	 * Add a booking to a time table
	 * @param groupId the id of the time table
	 * @param bookingId the booking ID
	 * @param login teacher login
	 * @param begin the begin date
	 * @param end the end date
	 * @param roomId the room ID
	 * @return true if the booking has been added
	 */
	public boolean addBooking(int groupId,int bookingId, String login, Date begin, Date end, int roomId);
	/**
	 * Get begin and end date of each booking of a time table
	 * @param groupId the time table information
	 * @param begins the begin dates association (booking's ID, begin date)
	 * @param ends the end dates association (booking's ID, end date)
	 */
	public void getBookingsDate(int groupId,Hashtable begins,Hashtable ends);
	/**
	 * Remove a booking information
	 * @param groupId the time table information
	 * @param bookingId the booking ID 
	 * @return true if the book has been removed
	 */
	public boolean removeBook(int groupId,int bookingId);
	/**
	 * Return the maximun ID, from all time table bookings, available for controller
	 * @param groupId the time table ID 
	 * @return an ID available for this time table 
	 */
	public int getBookingsMaxId(int groupId);
	
	/**
	 * Writes the whole in-memory database to the file, replacing its previous contents. Returns
	 * false only when the file cannot be written. Each successful add or remove in
	 * TimeTableController already calls this.
	 */
	public boolean saveDB();
	/**
	 * Discards all rooms and time tables held in memory and rebuilds them from the file. Returns
	 * false when the file is missing or unreadable, or when it holds no time table, even if rooms
	 * were read from it.
	 */
	public boolean loadDB();
}
