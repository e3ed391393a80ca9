package timeTableModel;

import java.util.Hashtable;

//l'equivalent d'une table mais dedans ya des booking (2 classes / timetable & booking)
public final class TimeTable {

	private int groupId = 0;
	/**
	 * Keys are booking ids, values Booking. Ids are unique only within one table.
	 */
	public Hashtable books = new Hashtable();
	
	public TimeTable(int groupId) {
		this.groupId = groupId;
	}
	
	public final int getGroupId() { return groupId; }
	
	public final String toString() {
		return groupId + "";
	}
}
