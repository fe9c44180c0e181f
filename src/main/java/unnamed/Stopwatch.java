/*
 * Keeps a time value in one of three modes fixed at construction: 0 reads the clock itself, 1
 * counts up, and 2 counts down to a floor of 0. In the counting modes, start() opens a running
 * interval, tick() folds it into totalElapsed and opens the next one, and getElapsed() adds the
 * still-open interval without changing state. format() turns the current getElapsed() value into
 * one of seven text layouts through a Calendar and a StringBuffer shared by all instances.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public 
final class Stopwatch {
    
    private int      mode;
    /**
     * totalElapsed is the closed-off time, and startMark is the clock reading where the open
     * interval began; startMark is 0 until start() or tick() runs.
     */
    private long     startMark, currentTime, baseElapsed, totalElapsed;
    private Calendar calendar;

    public Stopwatch(int mode) {
        
        this.startMark    = 0;
        this.currentTime  = 0;
        this.baseElapsed  = 0;
        this.totalElapsed = 0;
        this.mode = mode;
        // Counted times are read as fields of a GMT date, so no zone offset enters them.
        this.calendar = mode == 0 ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    }

    /**
     * In the counting modes this replaces both totals. In mode 0 it only sets the calendar, which
     * format() overwrites anyway.
     */
    public final void setElapsed(long elapsed) {
        
        switch (mode) {
        default:
            break;
        case 0:
            calendar.setTime(new Date(elapsed));
            break;
        case 1: case 2:
            baseElapsed = elapsed;
            totalElapsed = elapsed;
            break;
        }
    }
    
    /**
     * The counting modes add to both totals, while mode 0 sets the calendar to the given value
     * rather than adding to it.
     */
    public final void addElapsed(long added) {
        
        switch (mode) {
        default:
            break;
        case 0:
            calendar.setTime(new Date(added));
            break;
        case 1: case 2:
            baseElapsed += added;
            totalElapsed += added;
            break;
        }
    }

    // marks the start of the running interval
    public final void start() {
        startMark = GameCanvas.currentTimeMillis();
    }
    
    // folds the running interval into the total, starts the next one and returns the elapsed time
    public final long tick() {
        
        this.currentTime = GameCanvas.currentTimeMillis();
            switch (mode) {
        case 0: default: break;
        case 1: //stopwatch
            // With totalElapsed 5000, startMark 1000 and a clock of 1400, mode 1 leaves 5400 and
            // mode 2 leaves 4600; in mode 2 a total of 300 would fall to 0.
            totalElapsed += (currentTime - startMark);
            break;
        case 2: //dstopwatch
            totalElapsed -= (currentTime - startMark);
            if (totalElapsed < 0)
                totalElapsed = 0;
        }
        // Moving the mark to this reading keeps the same interval from being counted again on the
        // next call.
        startMark = currentTime;
        return getElapsed();
    }

    public final long getElapsed() {
        
        // Unknown modes give 0. Mode 2 subtracts the open interval and floors the result at 0
        // without touching totalElapsed.
        long elapsed = 0;
        long now = GameCanvas.currentTimeMillis();
        switch (this.mode) {
            case 0: elapsed = GameCanvas.currentTimeMillis(); break;
            case 1: elapsed = totalElapsed + (now - startMark); break;
            case 2:
                elapsed = totalElapsed - (now - startMark);
                if (elapsed < 0)
                    elapsed = 0;
            }
        return elapsed;
    }

    private int getField(int field) {
        
        // format() sets the calendar once, so all fields of one text come from one reading. For
        // example, 83500 ms gives MINUTE 1, SECOND 23 and MILLISECOND 500.
        return calendar.get(field);
    }
    
    private static StringBuffer buffer = new StringBuffer(16);

    public final String format(int format) {
        
        buffer.setLength(0);
        // In mode 0 this is the current clock time in the default zone, so the fields show the
        // time of day.
        calendar.setTime(new Date(getElapsed()));
        
        // The layouts are 0 H:MM:SS:t, 1 H:MM:SS, 2 H:MM, 3 M:SS:t, 4 M:SS, 5 S:t and 6 S, where t
        // is MILLISECOND / 100. HOUR_OF_DAY wraps after 24 hours, and an unknown format gives an
        // empty string.
        switch (format) {
        
        // For example, 3725400 ms gives "1:02:05:4".
        case 0:
            
            buffer.append(getField(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            if (getField(Calendar.MINUTE) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.MINUTE));
            } else buffer.append(getField(Calendar.MINUTE));
            buffer.append(":");
            if (getField(Calendar.SECOND) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.SECOND));
            } else buffer.append(getField(Calendar.SECOND));
            buffer.append(":");
            buffer.append(getField(Calendar.MILLISECOND) / 100);
            break;
            
        case 1:
            
            buffer.append(getField(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            if (getField(Calendar.MINUTE) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.MINUTE));
            } else buffer.append(getField(Calendar.MINUTE));
            buffer.append(":");
            if (getField(Calendar.SECOND) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.SECOND));
            } else buffer.append(getField(Calendar.SECOND));
            break;
            
        case 2:
            
            buffer.append(getField(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            if (getField(Calendar.MINUTE) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.MINUTE));
            } else buffer.append(getField(Calendar.MINUTE));
            break;
            
        case 3:
            
            // An hour or more is replaced by fixed text, checked against a fresh getElapsed()
            // reading; minutes below are not zero-padded, so 65000 ms gives "1:05:0".
            if (getElapsed() >= 3600000) {
                buffer.append("59:59:9");
                break;
            }
            
            buffer.append(Math.min(59, getField(Calendar.MINUTE)));
            buffer.append(":");
            if (getField(Calendar.SECOND) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.SECOND));
            } else buffer.append(Math.min(59, getField(Calendar.SECOND)));
            buffer.append(":");
            buffer.append(getField(Calendar.MILLISECOND) / 100);
            break;
            
        case 4:
            
            // Format 4 has no cap: 3725400 ms shows "2:05", because MINUTE counts only within the
            // hour.
            buffer.append(Math.min(59, getField(Calendar.MINUTE)));
            buffer.append(":");
            if (getField(Calendar.SECOND) < 10) {
                buffer.append("0");
                buffer.append(getField(Calendar.SECOND));
            } else buffer.append(Math.min(59, getField(Calendar.SECOND)));
            break;
            
        case 5:
            
            buffer.append(getField(Calendar.SECOND));
            buffer.append(":");
            buffer.append(getField(Calendar.MILLISECOND) / 100);
            break;
            
        case 6:
        buffer.append(getField(Calendar.SECOND));
            
        }
        return buffer.toString();
    }
}
