/*
 * Holds one in-app message: its id, per-variant localized content, trigger groups, redisplay
 * statistics and per-session state such as clicked ids and the display, dismissal and action
 * flags. The JSON constructor parses the server form through parseVariants and parseTriggers,
 * while the other two constructors build a message from stored state or as a preview with no
 * parsed content. Equality and hashing use only messageId, so two instances with the same id match
 * in sets and maps even when their other state differs.
 */
package unnamed;

import com.onesignal.OSTrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSInAppMessage {
    /**
     * Maps a variant key to a map of language to content string; only the JSON constructor sets
     * it, so it stays null otherwise.
     */
    public HashMap<String, HashMap<String, String>> variants;

    public double displayDelay;
    public String messageId;
    public Set<String> clickedClickIds;
    public ArrayList<ArrayList<OSTrigger>> triggers;
    public DisplayStats displayStats = new DisplayStats();
    public boolean displayedInSession = false;
    public boolean dismissed = false;
    public boolean actionTaken;
    public boolean isPreview;

    public OSInAppMessage(String messageId, Set<String> clickedClickIds, boolean displayedInSession, DisplayStats displayStats) {
        this.messageId = messageId;
        this.clickedClickIds = clickedClickIds;
        this.displayedInSession = displayedInSession;
        this.displayStats = displayStats;
    }

    public OSInAppMessage(JSONObject json) throws JSONException {
        // getString, getJSONObject and getJSONArray throw JSONException when their key is missing,
        // so id, variants and triggers are all required.
        this.messageId = json.getString("id");
        this.variants = parseVariants(json.getJSONObject("variants"));
        this.triggers = parseTriggers(json.getJSONArray("triggers"));

        // Starts empty for a freshly parsed message; the stored-state constructor instead keeps
        // the caller's set reference.
        clickedClickIds = new HashSet<>();
        // Without a redisplay object, the default DisplayStats from the field initializer is kept.
        if (json.has("redisplay"))
            displayStats = new DisplayStats(json.getJSONObject("redisplay"));
    }

    public OSInAppMessage(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * The set absorbs duplicates, so isNewClickId becomes false after the first add of an id and
     * stays false until clearClickedClickIds.
     */
    public void addClickedClickId(String clickId) {
        clickedClickIds.add(clickId);
    }

    public void clearClickedClickIds() {
        clickedClickIds.clear();
    }

    public Set<String> getClickedClickIds() {
        return clickedClickIds;
    }

    public double getDisplayDelay() {
        return displayDelay;
    }

    public DisplayStats getDisplayStats() {
        return displayStats;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OSInAppMessage message = (OSInAppMessage) o;
        return messageId.equals(message.messageId);
    }

    public boolean isNewClickId(String clickId) {
        return !clickedClickIds.contains(clickId);
    }

    public boolean isDisplayedInSession() {
        return displayedInSession;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public int hashCode() {
        return messageId.hashCode();
    }

    /**
     * Expects an array of arrays of trigger objects and keeps the nesting; for example,
     * [[a,b],[c]] gives two lists of sizes 2 and 1, and an empty array gives an empty list.
     */
    public ArrayList<ArrayList<OSTrigger>> parseTriggers(JSONArray triggersJson) throws JSONException {
        ArrayList<ArrayList<OSTrigger>> triggers = new ArrayList<>();

        for (int i = 0; i < triggersJson.length(); i++) {
            JSONArray triggerArrayJson = triggersJson.getJSONArray(i);
            ArrayList<OSTrigger> triggerArray = new ArrayList<>();
            for (int j = 0; j < triggerArrayJson.length(); j++) {
                JSONObject triggerJson = triggerArrayJson.getJSONObject(j);
                triggerArray.add(new OSTrigger(triggerJson));
            }
            triggers.add(triggerArray);
        }
        return triggers;
    }

    /**
     * Copies a two-level object into nested maps; for example, {"all":{"en":"Hi"}} becomes all ->
     * {en -> Hi}. A variant value that is not an object makes getJSONObject throw.
     */
    public final HashMap<String, HashMap<String, String>> parseVariants(JSONObject variantJson) throws JSONException {
        HashMap<String, HashMap<String, String>> variants = new HashMap<>();
        Iterator<String> variantsIt = variantJson.keys();
        while (variantsIt.hasNext()) {
            String variantKey = variantsIt.next();
            JSONObject languageVariantsJson = variantJson.getJSONObject(variantKey);
            HashMap<String, String> languageVariantsHash = new HashMap<>();

            Iterator<String> languageVariantsIt = languageVariantsJson.keys();
            while (languageVariantsIt.hasNext()) {
                String language = languageVariantsIt.next();
                String languageVariant = languageVariantsJson.getString(language);
                languageVariantsHash.put(language, languageVariant);
            }

            variants.put(variantKey, languageVariantsHash);
        }
        return variants;
    }

    public void setDisplayDelay(double displayDelay) {
        this.displayDelay = displayDelay;
    }

    public void setDisplayedInSession(boolean displayed) {
        displayedInSession = displayed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * Returns true only on the first call and false on every later one, so callers can act on the
     * first action alone.
     */
    public boolean markActionTaken() {
        if (actionTaken)
            return false;

        actionTaken = true;
        return true;
    }


    @Override
    public String toString() {
        return "OSInAppMessage{" +
                "messageId='" + messageId + '\'' +
                ", triggers=" + triggers +
                ", clickedClickIds=" + clickedClickIds +
                ", displayStats=" + displayStats +
                ", actionTaken=" + actionTaken +
                ", isPreview=" + isPreview +
                '}';
    }

}
