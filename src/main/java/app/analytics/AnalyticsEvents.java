/*
 * Holds the shared event-name list that Analytics fills lazily and checks.
 */
package app.analytics;

import java.util.ArrayList;

public class AnalyticsEvents {
    public static ArrayList<String> eventNames;
}
