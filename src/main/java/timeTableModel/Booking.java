package timeTableModel;

import java.util.Date;

//booking : les room sont réservé au niveau du database
public final class Booking {

	//id must be unique for every timetable
	private int id = 0;
	/**
	 * The Date objects are stored as passed, so later changes to them by the caller show through
	 * here.
	 */
	private Date begin = null;
	private Date end = null;
	public String login = "";
	/**
	 * Shared with the database's room table; removing the room there does not clear this
	 * reference.
	 */
	public Room room = null;
	
	/**
	 * 
	 * @param id must be unique for every timetable
	 * @param login
	 * @param begin
	 * @param end
	 * @param r
	 */
	public Booking(int id,String login,Date begin, Date end,Room r) {
		this.id = id;
		this.login = login;
		this.begin = begin;
		this.end = end;
		this.room = r;
	}
	public final int getId() { return id; }
	public final Date getBegin() { return begin; }
	public final Date getEnd() { return end; }
}
