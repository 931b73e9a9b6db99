/*
 * Collects the details of a new visual or auditory test for one subject and saves it as a new
 * session. The constructor hides the calling frame, builds date, time, tester, comment and
 * medication inputs, and creates a hidden advanced-settings frame. Retyping the date recomputes
 * the subject's age. "Next>>" merges the date and time, numbers the session after the subject's
 * latest one, and copies the advanced frame's timing fields into the saved test. "<<Prev" and
 * "Cancel" both close this frame and the advanced frame; only "<<Prev" brings the parent back.
 */
package ui;

import data.Medication;
import data.Prefs;
import data.SessionInfo;
import data.SubjectInfo;
import data.TestInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import util.DateParser;

public class TestEntryFrame extends JFrame
{
  JTextField testDateText, testTimeText;
  JLabel ageLabel;
  JTextField testerText;
  JTextArea commentsArea;
  boolean isVisual;
  TestAdvancedFrame advanced;
  /**
   * Same list object handed to MedicationPanel, and later attached unchanged to the saved test.
   */
  ArrayList<Medication> meds;
  SubjectInfo subjectInfo;

  public TestEntryFrame(final JFrame parent, SubjectInfo subject,
      boolean isVisual)
  {
    super("New "
        + ((isVisual) ? "Visual"
            : "Auditory")
        + " T.O.V.A. Test");
    subjectInfo = subject;
    this.isVisual = isVisual;

    // The parent is only hidden, so "<<Prev" can show it again; "Cancel" disposes it instead.
    parent.setVisible(false);

    Box fields = Box.createVerticalBox();
    fields.setBorder(new EmptyBorder(6, 6, 6, 6));

    Date now = new Date();
    Box timeFields = new Box(BoxLayout.LINE_AXIS);
    timeFields.add(new JLabel("Test Date: "));
    testDateText = new JTextField(dateFormat.format(now));
    timeFields.add(testDateText);
    timeFields.add(new JLabel("  Test Time: "));
    testTimeText = new JTextField(timeFormat.format(now));
    timeFields.add(testTimeText);
    fields.add(timeFields);

    JPanel ageFields = new JPanel();
    ageFields.add(new JLabel("Subject's age at Session: "));
    // Starts from the subject's current age; the date verifier replaces it with the age at the
    // typed date.
    ageLabel = new JLabel(SubjectInfo.ageString(subject.getAge()));
    ageFields.add(ageLabel);
    fields.add(ageFields);

    // Runs when focus tries to leave the date field. Returning false keeps focus in the field
    // until the text parses.
    testDateText.setInputVerifier(new InputVerifier()
    {
      public boolean verify(JComponent comp)
      {
        GregorianCalendar date = DateParser.parse(testDateText.getText());
        // Called even when parsing fails, so an unreadable date blanks the age label instead of
        // leaving a stale age.
        setTestDate(date);
        if (date != null)
          return true;
        return false;
      }
    });

    JPanel subjectFields = new JPanel();
    subjectFields.add(new JLabel("Tester: "));
    testerText = new JTextField();
    Dimension dim = testerText.getPreferredSize();
    // Widens the tester field 200 pixels past the empty field's preferred width.
    dim.width += 200;
    testerText.setPreferredSize(dim);
    subjectFields.add(testerText);
    fields.add(subjectFields);

    meds = new ArrayList<Medication>();
    MedicationPanel medicationPanel = new MedicationPanel(meds);
    JPanel commentPanel = new JPanel(new BorderLayout(5, 5));
    commentPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
    commentPanel.add(new JLabel("Comments:"), BorderLayout.NORTH);
    commentsArea = new JTextArea("");
    JScrollPane scrollpane = new JScrollPane(commentsArea);
    commentPanel.add(scrollpane, BorderLayout.CENTER);
    // Initial size of the comments area
    commentsArea.setSize(new Dimension(500, 300));

    JPanel buttons = new JPanel();
    buttons.add(new JButton(new AbstractAction("<<Prev")
    {
      public void actionPerformed(ActionEvent e)
      {
        parent.setVisible(true);
        advanced.dispose();
        TestEntryFrame.this.dispose();
      }
    }));
    buttons.add(new JButton(new EnterTestModeAction("Next>>")));
    buttons.add(new JButton(new AbstractAction("Advanced")
    {
      public void actionPerformed(ActionEvent e)
      {
        advanced.setVisible(true);
      }
    }));
    buttons.add(new JButton(new AbstractAction("Cancel")
    {
      public void actionPerformed(ActionEvent e)
      {
        parent.dispose();
        advanced.dispose();
        TestEntryFrame.this.dispose();
      }
    }));

    JPanel footer = new JPanel(new BorderLayout(5, 5));
    footer.add(medicationPanel, BorderLayout.NORTH);
    footer.add(buttons, BorderLayout.SOUTH);

    setLayout(new BorderLayout(5, 5));
    add(fields, BorderLayout.NORTH);
    add(commentPanel, BorderLayout.CENTER);
    add(footer, BorderLayout.SOUTH);

    // Format comes from the subject's current age, not the age at the typed test date. The
    // advanced frame stays hidden until "Advanced" is pressed.
    advanced = new TestAdvancedFrame(isVisual, chooseFormat(subject));

    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  /**
   * A null date clears the age label. Otherwise the label shows the subject's age on that date.
   */
  @BeanUpdateEvent
  private void setTestDate(Calendar date)
  {
    if (date == null) {
      ageLabel.setText("");
      return;
    }
    ageLabel.setText(SubjectInfo.ageString(subjectInfo.getAge(date)));
  }

  /**
   * Adds a trailing-aligned caption ending in a colon, then the value label, as two consecutive
   * children of the container.
   */
  static void addLabel(JComponent c, String label, String field)
  { 
    c.add(new JLabel(label + ":", JLabel.TRAILING));
    c.add(new JLabel(field));
  }


  /**
   * Age 4 up to but not including 6 gives 6, for example 5.5 → 6. Every other age, including
   * exactly 6 or 3.9, gives 1.
   */
  private int chooseFormat(SubjectInfo subject)
  {
    double age = subject.getAge();
    if (age >= 4 && age < 6)
      return 6;
    else
      return 1;
  }

  /**
   * Static, so both formats exist before any constructor fills the fields. Both use the default
   * locale, and SHORT time keeps only hours and minutes.
   */
  private static final DateFormat dateFormat = DateFormat.getDateInstance();
  private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

  class EnterTestModeAction extends AbstractAction
  {
    public EnterTestModeAction(String name)
    {
      super(name);
    }

    /**
     * Any parse failure, including a null date from DateParser reaching set(), only logs and
     * returns. The frame stays open with no message to the user.
     */
    public void actionPerformed(ActionEvent e)
    {
      Prefs prefs = Prefs.getPrefs();
      String serial = prefs.getSerial();
      String version = prefs.getVersion();
      Calendar testDate;
      try {
        testDate = DateParser.parse(testDateText.getText());
        Date testTime = timeFormat.parse(testTimeText.getText());

        if (testTime != null) {
          // Only the hour and minute of the parsed time are copied onto the test date. For
          // example, "2:30 PM" sets HOUR_OF_DAY to 14 and MINUTE to 30.
          GregorianCalendar c = new GregorianCalendar();
          c.setTime(testTime);
          testDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
          testDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        }
      }
      catch (Exception e1) {
        System.err.print("Date could not be parsed.");
        return;
      }
      String tester = testerText.getText();

      try {
        double weight = 0.0, height = 0.0;
        int newSession = 1;
        // Sessions count up from the latest recorded one. Latest session 3 gives 4; no earlier
        // test gives 1.
        SessionInfo latest = subjectInfo.latestTest();
        if (latest != null)
          newSession = latest.getSession() + 1;
        // Weight and height are passed as 0.0. Format, ISI and the on, off and anticipatory times
        // are read from the advanced frame at the moment of saving.
        TestInfo newTest = new TestInfo(subjectInfo, weight, height, newSession,
          tester, testDate, serial, version, advanced.format, advanced.isi,
          advanced.onTime, advanced.offTime, advanced.anticipatoryTime,
          isVisual);
        newTest.setComments(commentsArea.getText());
        newTest.setMedications(meds);
        save(newTest);
      }
      catch (Exception ex) {
        System.err.print("Saving test caused error - " + ex.getMessage());
        JOptionPane.showMessageDialog(TestEntryFrame.this, "Saving test caused error - "
            + ex.getMessage(), "Test Not Saved", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Reached only after a successful save.
      new ServiceConnectFrame("REBOOT", "Preparing for Test mode...");
    }

    @Transactional
    public void save(TestInfo newTest)
    {
      // Persists the test through the current session obtained from TransactionalAspect.
      TransactionalAspect.getCurrentSession().save(newTest);
    }

  }
}
