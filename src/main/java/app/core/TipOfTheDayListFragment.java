/*
 * Lists every tip from TipMap in a ListView through a TipAdapter. A tap either opens GoProFragment
 * or opens TipOfTheDayActivity at the tapped position, depending on the row's locked flag. Rows
 * are redrawn on each resume.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.data.tip.TipMap;
import com.dradatro.android.sixpack.lite.R;

import java.util.ArrayList;

public class TipOfTheDayListFragment extends AdSupportFragment implements AdapterView.OnItemClickListener {
    private TipAdapter adapter;
    private ListView listView;

    public TipOfTheDayListFragment() {
        super();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.fragment_tip_of_the_day_list, parent, false);
        // The adapter works on its own ArrayList copy of the tip list.
        this.adapter = new TipAdapter(this.getActivity(), new ArrayList(TipMap.getInstance()
                .getTipList()));
        this.listView = (ListView) rv.findViewById(R.id.tip_of_the_day_list);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        return rv;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be a TipAdapter.ViewHolder or the cast fails. A locked value of false
        // opens the GoPro screen; true opens the tip pager.
        if(!(((TipAdapter.ViewHolder) view.getTag()).locked)) {
            this.startActivity(IntentFactory.createIntentWithHomeAsUp(this.getActivity(),
                    GoProFragment.class, true));
        }
        else {
            Intent intent = new Intent(this.getActivity(), TipOfTheDayActivity.class);
            // The list position is passed as the pager index; the remaining flags are all false
            // for entries opened from the list.
            intent.putExtra("pos", position);
            intent.putExtra("lockPager", false);
            intent.putExtra("fireVoiceFeedbackEvent", false);
            intent.putExtra("isAfterSession", false);
            this.startActivity(intent);
        }
    }

    public void onResume() {
        super.onResume();
        // Forces every visible row to rebind each time the fragment comes back.
        this.adapter.notifyDataSetChanged();
    }

    public void onStart() {
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreen(this.getActivity(),
                "tip_of_the_day_list");
    }
}
