/*
 * A numbered, timestamped session of a subject, stored with a database-generated id and extended
 * by test sessions. Creating one through the constructor also registers it with its subject.
 */
package data;

import java.util.Calendar;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class SessionInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;
	/**
	 * Owning side of the subject's sessions list, which is mapped by this field.
	 */
	@ManyToOne
	protected SubjectInfo subject;
	protected int session;
	@Temporal(TemporalType.TIMESTAMP)
	protected Calendar date;

	/**
	 * Used by JPA, which needs a no-argument constructor to load rows.
	 */
	protected SessionInfo() {
	}

	/**
	 * The new session is added to its subject's sessions, so latestTest sees it.
	 */
	protected SessionInfo(SubjectInfo subject, int session, Calendar date) {
		this.subject = subject;
		this.session = session;
		this.date = date;
		subject.sessions.add(this);
	}

	public int getSession() {
		return session;
	}

	public Calendar getDate() {
		return date;
	}
}
