/*
 * Orders Map.Entry objects by their Long values, smallest first when ascending is true and largest
 * first otherwise.
 */
package app.files;

import java.util.Comparator;
import java.util.Map;

//custom sort function
public final class EntryComparator implements Comparator {
    public final boolean ascending;

    public EntryComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Descending swaps the operands: for values 3 and 7, ascending returns a negative number
        // so 3 sorts first, while descending puts 7 first; non-Long values throw
        // ClassCastException.
        return ascending
            ? ((Long) ((Map.Entry) (o1)).getValue()).
            compareTo((Long) ((Map.Entry) (o2)).getValue()) :
            ((Long) ((Map.Entry) (o2)).getValue()).
                compareTo((Long) ((Map.Entry) (o1)).getValue());
    }

}
