package data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A subject; its sessions are loaded with it, so they can be read outside a transaction.
 */
@Entity
public class SubjectInfo {
	private static final double msPerYear = 365.2425 * 24 * 60 * 60 * 1000;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;
	private String name;
	@Temporal(TemporalType.DATE)
	private Calendar birthDate;
	@OneToMany(mappedBy = "subject", fetch = FetchType.EAGER)
	@OrderBy("session")
	List<SessionInfo> sessions = new ArrayList<SessionInfo>();

	public double getAge() {
		return getAge(Calendar.getInstance());
	}

	/**
	 * Age in years at the given date.
	 */
	public double getAge(Calendar date) {
		return (date.getTimeInMillis() - birthDate.getTimeInMillis()) / msPerYear;
	}

	public static String ageString(double age) {
		int years = (int) age;
		return years + " years, " + (int) ((age - years) * 12) + " months";
	}

	/**
	 * The session with the highest session number, or null when there is none.
	 */
	public SessionInfo latestTest() {
		SessionInfo latest = null;
		for (SessionInfo s : sessions)
			if (latest == null || s.getSession() > latest.getSession()) latest = s;
		return latest;
	}

	public String toString() {
		return name;
	}
}
