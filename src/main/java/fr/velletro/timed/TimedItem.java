package fr.velletro.timed;

/**
 * Items are ordered by time alone, and the label plays no part in comparison.
 */
public class TimedItem implements Comparable {

    private long time;
    private String label;

    /**
     * Constructor
     * @param time The time of the item
     * @param label The label of the item
     */
    public TimedItem(long time, String label)
    {
        this.time = time;
        this.label = label;
    }

    /**
     * Compare two times
     * @param item The item to which we want to compare the time
     * @return 0 if identical, a negative number if this is before than the item, a positive one otherwise
     */
    public int compareTime(TimedItem item)
    {
        return Long.compare(this.time, item.getTime());
    }

    /**
     * @return The time
     */
    public long getTime()
    {
        return this.time;
    }

    /**
     * @return the label
     */
    public String getLabel()
    {
        return this.label;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a TimedItem.
        return this.compareTime((TimedItem) o);
    }
}
