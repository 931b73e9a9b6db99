/*
 * Embedded medication name; its text form is the name itself.
 */
package data;

import javax.persistence.Embeddable;

@Embeddable
public class Medication {
	private String name;

	protected Medication() {
	}

	public Medication(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
