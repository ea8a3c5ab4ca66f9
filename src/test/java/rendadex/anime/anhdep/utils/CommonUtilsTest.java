package rendadex.anime.anhdep.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CommonUtilsTest {

    @Test
    public void blankStringsAreNotValidData() {
        assertFalse(CommonUtils.isStringDataValid(null));
        assertFalse(CommonUtils.isStringDataValid(" \t"));
        assertTrue(CommonUtils.isStringDataValid(" a "));
        assertEquals("", CommonUtils.getStringData("  "));
        assertEquals(" a ", CommonUtils.getStringData(" a "));
    }

    @Test
    public void stripAccentsLeavesPlainLetters() {
        assertEquals("Dep Tieng Viet do", CommonUtils.stripAccents("Đẹp Tiếng Việt đô"));
        assertEquals("", CommonUtils.stripAccents(null));
    }

    @Test
    public void areEqualIgnoringOrderIsTrueWhenTheListsDiffer() {
        Comparator<String> differ = (first, last) -> first.equals(last) ? 0 : 1;
        List<String> tags = Arrays.asList("a", "b");
        assertFalse(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("a", "b"), differ));
        assertTrue(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("a", "c"), differ));
        assertTrue(CommonUtils.areEqualIgnoringOrder(tags, Arrays.asList("a"), differ));
        assertTrue(CommonUtils.areEqualIgnoringOrder(tags, null, differ));
    }
}
