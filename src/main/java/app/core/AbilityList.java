/*
 * Keeps one process-wide list of ability names and persists it as a single "#"-joined string in
 * the "abilities" preference. getInstance creates the instance on first use, and its constructor
 * loads and splits the stored string once. addAbilities and updateAbilities merge a name-to-flag
 * map into the in-memory list and then write the whole list back, so after either call the
 * preference matches the list.
 */
package app.core;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AbilityList {
    private static AbilityList instance = null;
    public Subject<AbilityList> store;
    public List<String> abilities;

    private AbilityList() {
        this.store = PublishSubject.<AbilityList>create().toSerialized();
        this.abilitiesPreference = new PreferenceObservable<String>(String.class, "abilities", "");
        String abilitiesValues = this.abilitiesPreference.get();
        // TextUtils.isEmpty is true for null and "", and this branch matters because "".split("#")
        // returns one empty string, which would otherwise become a blank ability.
        if (!TextUtils.isEmpty(abilitiesValues)) {
            // split abilities
            String[] items = abilitiesValues.split("#");
            this.abilities = new ArrayList<String>(Arrays.asList(items));
        } else {
            this.abilities = new ArrayList<String>();
        }
    }

    public static AbilityList getInstance(){
        if (instance == null) {
            instance = new AbilityList();
        }
        return instance;
    }

    /**
     * Only entries whose value is Boolean.TRUE are appended, and the whole list is then joined and
     * stored; for example, list [a] plus {b=true, c=false} gives [a, b], stored as "a#b".
     */
    public final void addAbilities(HashMap<String, Boolean> available) {
        for (Map.Entry<String, Boolean> entry : available.entrySet()) {
            if (entry.getValue() == Boolean.TRUE) {
                this.abilities.add(entry.getKey());
            }
        }
        String availAbilities = TextUtils.join("#", this.abilities.toArray(new String[0]));
        this.abilitiesPreference.set(availAbilities);
    }

    public final void updateAbilities(HashMap<String, Boolean> available) {
        String availAbilities;
        for (Map.Entry<String, Boolean> entry : available.entrySet()) {
            String key = entry.getKey();
            // A key already in the list can only be removed, when its flag is FALSE, and a key not
            // in it can only be added, when its flag is TRUE. Example: [a, b] with {a=false,
            // c=true, d=false} becomes [b, c] and is stored as "b#c".
            if (this.abilities.contains(key)) {
                if(entry.getValue() == Boolean.FALSE) {
                    this.abilities.remove(entry.getKey());
                }
                continue;
            }
            if (entry.getValue() == Boolean.TRUE) {
                this.abilities.add(entry.getKey());
            }
        }
        availAbilities = TextUtils.join("#", this.abilities.toArray(new String[0]));
        this.abilitiesPreference.set(availAbilities);
    }

    public PreferenceObservable<String> abilitiesPreference;
}
