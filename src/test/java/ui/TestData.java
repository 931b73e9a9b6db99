/*
 * Helpers for the UI tests. The database helpers each begin a transaction on TransactionalAspect's
 * current session, do their work and commit before returning. find searches a component tree, and
 * click uses it to press a button by its label.
 */
package ui;

import data.SubjectInfo;
import data.TestInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

import org.hibernate.Session;

/**
 * Subjects and tests in the test database, and the widgets of a window.
 */
public class TestData {
	/**
	 * Adds a subject with the README's insert.
	 */
	static SubjectInfo subject(String name) {
		Session s = TransactionalAspect.getCurrentSession();
		s.beginTransaction();
		// Inserts with native SQL, then reads the row back by name through HQL; uniqueResult fails
		// if two rows share the name, so a name can be added only once per database.
		s.createNativeQuery("INSERT INTO SubjectInfo (name, birthDate) VALUES (?1, DATE '2015-03-01')")
			.setParameter(1, name).executeUpdate();
		SubjectInfo subject = s.createQuery("from SubjectInfo where name = :name", SubjectInfo.class)
			.setParameter("name", name).uniqueResult();
		s.getTransaction().commit();
		return subject;
	}

	static TestInfo test(SubjectInfo subject, int session, String tester) {
		// Only subject, session and tester come from the arguments; the Calendar holds the current
		// time.
		TestInfo test = new TestInfo(subject, 0, 0, session, tester, Calendar.getInstance(), "1", "7.0", 1, 2000, 200,
			300, 150, true);
		Session s = TransactionalAspect.getCurrentSession();
		s.beginTransaction();
		s.save(test);
		s.getTransaction().commit();
		return test;
	}

	static List<TestInfo> tests(SubjectInfo subject) {
		Session s = TransactionalAspect.getCurrentSession();
		s.beginTransaction();
		// Tests come back ordered by session number, lowest first.
		List<TestInfo> tests = s.createQuery("from TestInfo where subject = :subject order by session", TestInfo.class)
			.setParameter("subject", subject).list();
		s.getTransaction().commit();
		return tests;
	}

	/**
	 * Depth first: each component is tested before its children, and the first match ends the
	 * search; null if nothing matches.
	 */
	public static Component find(Container c, Predicate<Component> p) {
		for (Component k : c.getComponents()) {
			if (p.test(k)) return k;
			if (k instanceof Container) {
				Component found = find((Container) k, p);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * If no button has this text, find returns null and the cast call throws NullPointerException.
	 */
	static void click(Container c, String text) {
		((AbstractButton) find(c, k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))).doClick();
	}
}
