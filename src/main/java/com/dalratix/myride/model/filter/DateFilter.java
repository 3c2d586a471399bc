/*
 * Date-range filter that serializes optional start and end dates and builds a compact label for
 * them. getFilterInfo picks a format from which dates are set and, when both are, from which
 * calendar fields they share, checked through sameField. An open range is wrapped in a localized
 * "from" or "to" template.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFilter extends Filter {

    @JsonProperty("startDate")
    private Date mStartDate;

    @JsonProperty("endDate")
    private Date mEndDate;

    public DateFilter(Date startDate, Date endDate) {
        super(FilterType.Date);
        mStartDate = startDate;
        mEndDate = endDate;
    }

    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtils) {
        StringBuilder dates = new StringBuilder();
        // With both dates set, the branches run from the most to the least shared fields, so the
        // first match gives the shortest label.
        if (mStartDate != null && mEndDate != null) {
            // Matching year and day-of-year means the same calendar day, so a single date is shown
            // instead of a range.
            if (sameField(Calendar.YEAR) && sameField(Calendar.DAY_OF_YEAR)) {
                DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
                dates.append(formatter.print(mStartDate.getTime()));
            } else if (sameField(Calendar.YEAR) && sameField(Calendar.MONTH)) {
                DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd");
                dates.append(formatter.print(mStartDate.getTime()));
                dates.append(" - ");
                formatter = DateTimeFormat.forPattern("dd, yyyy");
                dates.append(formatter.print(mEndDate.getTime()));
            } else if (sameField(Calendar.YEAR)) {
                DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd");
                dates.append(formatter.print(mStartDate.getTime()));
                dates.append(" - ");
                formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
                dates.append(formatter.print(mEndDate.getTime()));
            } else {
                DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
                dates.append(formatter.print(mStartDate.getTime()));
                dates.append(" - ");
                dates.append(formatter.print(mEndDate.getTime()));
            }
        } else if (mStartDate != null) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
            dates.append(stringSupplier.showString(StringKey.APP_FROM_VALUE, formatter.print(mStartDate.getTime())));
        } else if (mEndDate != null) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
            dates.append(stringSupplier.showString(StringKey.APP_TO_VALUE, formatter.print(mEndDate.getTime())));
        }
        // When both dates are null, no branch runs and the label is empty.
        return dates.toString();
    }

    /**
     * Compares one Calendar field of the two dates in the default time zone; both dates must be
     * non-null, which every caller guarantees.
     */
    private boolean sameField(int field) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(mStartDate);
        int fieldStart = cal.get(field);
        cal.setTime(mEndDate);
        int fieldEnd = cal.get(field);

        return fieldStart == fieldEnd;
    }

    public Date getFromDate() {
        return mStartDate;
    }

    public Date getToDate() {
        return mEndDate;
    }
}
