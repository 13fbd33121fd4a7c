/*
 * Shows the gold benefit list. Once the view exists, it takes the catalog from LicenseKeys, gives
 * it to a GoldListAdapter on the list, and sends taps on benefit rows to benefitSelectedCallback.
 * When the arguments carry extraBenefitKeyHighlight, a global layout listener built with that key
 * is added to the list's view tree, so it runs only after the list has been laid out. The host
 * sets the callback as a public field.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradatro.android.sixpack.lite.R;

/**
 * The gold screen's overview: the benefits of gold, by product group, under the gold header. A
 * benefit opens its page; the one named by extraBenefitKeyHighlight is scrolled to and highlighted.
 */
public final class GoldOverviewFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface CallbackOnBenefitSelected {
        void onBenefitSelected(GoldBenefit benefit);
    }

    /**
     * While this is null, taps on rows are ignored.
     */
    public CallbackOnBenefitSelected benefitSelectedCallback;
    ListView listView;
    GoldListAdapter adapter;
    ProductCatalog catalog;

    /**
     * The bundle may carry the string extraBenefitKeyHighlight. A null bundle is allowed, since
     * onViewCreated checks for it before reading the key.
     */
    public static GoldOverviewFragment newInstance(Bundle arguments) {
        GoldOverviewFragment fragment = new GoldOverviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gold_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.fragment_gold_overview_list);
        catalog = LicenseKeys.getInstance(getActivity()).catalog;
        adapter = new GoldListAdapter(getActivity(), catalog);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String highlight = getArguments() == null ? null : getArguments().getString("extraBenefitKeyHighlight");
        if (highlight != null) {
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new GoldOverviewFragment$5(this, highlight));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only rows whose item is a GoldBenefit are reported, and only while a callback is set.
        // Other rows do nothing.
        if (item instanceof GoldBenefit && benefitSelectedCallback != null) {
            benefitSelectedCallback.onBenefitSelected((GoldBenefit) item);
        }
    }
}
