/*
 * Checks CommonUtils' string and date helpers: blank checks, accent stripping, list comparison
 * that ignores order, and the label for the current week.
 */
package rendadex.anime.anhdep.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CommonUtilsTest {

    @Test
    public void blankStringsAreNotValidData() {
        assertFalse(CommonUtils.isStringDataValid(null));
        // Whitespace alone is invalid, but surrounding spaces are kept once any other character is
        // present.
        assertFalse(CommonUtils.isStringDataValid(" \t"));
        assertTrue(CommonUtils.isStringDataValid(" a "));
        assertEquals("", CommonUtils.getStringData("  "));
        assertEquals(" a ", CommonUtils.getStringData(" a "));
    }

    @Test
    public void stripAccentsLeavesPlainLetters() {
        // "Đ" and "đ" must become plain letters too, though Unicode decomposition does not split
        // them into a letter and a mark.
        assertEquals("Dep Tieng Viet do", CommonUtils.stripAccents("Đẹp Tiếng Việt đô"));
        assertEquals("", CommonUtils.stripAccents(null));
    }

    @Test
    public void areEqualIgnoringOrderIsTrueOnlyForTheSameElements() {
        Comparator<String> order = String::compareTo;
        List<String> tags = Arrays.asList("a", "b");
        assertTrue(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("b", "a"), order));
        assertFalse(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("a", "c"), order));
        // Lists of different sizes, and a null list, compare unequal.
        assertFalse(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("a"), order));
        assertFalse(CommonUtils.areEqualIgnoringOrder(tags, null, order));
    }

    @Test
    public void theWeekRunsFromThisWeeksMondayToSunday() {
        Calendar monday = Calendar.getInstance();
        // Calendar numbers Sunday 1 and Monday 2, so Wednesday (4) moves back two days, while
        // Sunday moves forward one day to the next Monday.
        monday.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - monday.get(Calendar.DAY_OF_WEEK));
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM", Locale.getDefault());
        // The label takes the form "(dd/MM-dd/MM)", running Monday to Sunday.
        assertEquals("(" + format.format(monday.getTime()) + "-" + format.format(sunday.getTime()) + ")",
                CommonUtils.getStartAndEndDateOfAWeek());
    }
}
