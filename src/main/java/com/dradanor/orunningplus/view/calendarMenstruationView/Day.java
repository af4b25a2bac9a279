package com.dradanor.orunningplus.view.calendarMenstruationView;

import java.util.Date;

/**
 * A day cell of the women's health calendar (MonthFragment's grid, drawn by CalendarAdapter): its
 * date, whether it belongs to the shown month (valid) with the colours for either case, and the
 * marks the grid shows: predicted period, ovulation day and fertile window (ovulatory), a recorded
 * period start and its days (history), today and the selection.
 */
public class Day {
    private final Date date;
    private final boolean valid;
    private int textColor;
    private int backgroundColor;
    private int textColorNV;
    private int backgroundColorNV;
    private boolean selected;
    private boolean thisSelected;
    private boolean today;
    private boolean currentlyChecked;
    private boolean selectedListDate;
    private boolean menstruation;
    private boolean menstruationFirst;
    private boolean menstruationHistory;
    private boolean menstruationHistoryDay;
    private boolean safePeriod;
    private boolean ovulation;
    private boolean ovulatory;

    /** A day of the shown month. */
    public Day(Date date, int textColor, int backgroundColor) {
        this.date = date;
        this.valid = true;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /** A day of the month before or after, drawn in the "not valid" colours. */
    public Day(Date date, boolean valid, int textColorNV, int backgroundColorNV) {
        this.date = date;
        this.valid = valid;
        this.textColorNV = textColorNV;
        this.backgroundColorNV = backgroundColorNV;
    }

    public Date getDate() { return date; }

    public boolean isValid() { return valid; }

    public int getTextColor() { return textColor; }

    public int getBackgroundColor() { return backgroundColor; }

    public int getTextColorNV() { return textColorNV; }

    public int getBackgroundColorNV() { return backgroundColorNV; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public void setThisSelected(boolean thisSelected) { this.thisSelected = thisSelected; }

    public boolean isToday() { return today; }

    public void setToday(boolean today) { this.today = today; }

    public void setCurrentlyChecked(boolean currentlyChecked) { this.currentlyChecked = currentlyChecked; }

    public boolean isSelectedListDate() { return selectedListDate; }

    public void setSelectedListDate(boolean selectedListDate) { this.selectedListDate = selectedListDate; }

    public boolean isMenstruation() { return menstruation; }

    public void setMenstruation(boolean menstruation) { this.menstruation = menstruation; }

    public boolean isMenstruationFirst() { return menstruationFirst; }

    public void setMenstruationFirst(boolean menstruationFirst) { this.menstruationFirst = menstruationFirst; }

    public boolean isMenstruationHistory() { return menstruationHistory; }

    public void setMenstruationHistory(boolean menstruationHistory) { this.menstruationHistory = menstruationHistory; }

    /** The first day of a recorded period. */
    public boolean isMenstruationHistoryDay() { return menstruationHistoryDay; }

    public void setMenstruationHistoryOneDay(boolean menstruationHistoryDay) { this.menstruationHistoryDay = menstruationHistoryDay; }

    public void setSafePeriod(boolean safePeriod) { this.safePeriod = safePeriod; }

    public boolean isOvulation() { return ovulation; }

    public void setOvulation(boolean ovulation) { this.ovulation = ovulation; }

    /** A day of the fertile window around the ovulation day. */
    public boolean isOvulatory() { return ovulatory; }

    public void setOvulatory(boolean ovulatory) { this.ovulatory = ovulatory; }
}
