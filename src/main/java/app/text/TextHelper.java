/*
 * Static helpers that build strings by concatenation or by appending to a caller's StringBuilder,
 * plus one arithmetic helper. The append helpers change the builder they are given and return its
 * whole contents, so any text already in it becomes part of the result.
 */
package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.e.b.h.e.b_2;

import org.xmlpull.v1.XmlPullParser;

/**
 * Various ways to combine things into strings. Also offset helper.
 */

public class TextHelper {
    /**
     * Subtracts b, scales by c, then adds d; for example a=5, b=1, c=2, d=3 gives (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float a, float b, float c, float d) { return ((a - b) * c + d); }
    /**
     * Each part is converted by string concatenation, so a null adapter or layout manager shows as
     * "null".
     */
    public static String appendLabel(RecyclerView v, StringBuilder s) { s.append(" " + v + ", adapter:" + v.getAdapter() + ", layout:" + v.getLayoutManager() + ", context:" + v.getContext()); return s.toString(); }
    /**
     * Joins s1 and s2 and passes the single result to output.b.
     */
    public static void sendText(String s1, String s2, b_2 output) { output.b(s1 + s2); }
    // concat's
    public static String concatInt(String s, int i)
    { return s + i; }
    public static String concatUri(String s, Uri uri)
    { return s + uri; }
    public static String concatFragment(String s1, Fragment f, String s2)
    { return s1 + f + s2; }
    public static String concatPair(String s1, String s2)
    { return s1 + s2; }
    public static String concatTriple(String s1, String s2, String s3)
    { return s1 + s2 + s3; }
    public static String appendPair(StringBuilder builder, String string1, String string2) {
        builder.append(string1);
        builder.append(string2);
        return builder.toString();
    }
    /**
     * The parser's position description goes after anything already in sb, then ad follows it.
     */
    public static String appendPositionDescription(XmlPullParser p, StringBuilder sb, String ad) {
        sb.append(p.getPositionDescription());
        sb.append(ad);
        return sb.toString();
    }
    /**
     * Gives a fresh builder seeded with string, ready for the append helpers.
     */
    public static StringBuilder newBuilder(String string) {
        StringBuilder builder = new StringBuilder();
        builder.append(string);
        return builder;
    }
}
