/*
 * Lists the device's playlists from MediaStore, leaving out the one whose name is held in
 * playlistName. onCreateView keeps the root view, and onActivityCreated wires the list, empty view
 * and adapter. It then starts cursor loader 0 if the permissions for request 11 are held;
 * otherwise it asks PermissionHelper, and onPermissionGranted starts the loader later. Loaded
 * cursors go into PlaylistCursorAdapter, which shows each name beside a letter tile.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.lite.R;

public class ExternalPlaylistFragment extends BaseListFragment<ListItem2> implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, PermissionResultListener {
	
	public interface PlaylistSelectionListener {
	}
	
	static final class PlaylistCursorAdapter extends ResourceCursorAdapter {
		
		public static final class PlaylistViewHolder {
			LetterTileView image;
			TextView name;
		}
		
		/**
		 * Read once per adapter and handed to each tile when its holder is created.
		 */
		private final int[] letterBoxColors;
		
		public PlaylistCursorAdapter(final Context context) {
			super(context, R.layout.list_item_external_playlist, null, 0);
			
			letterBoxColors = context.getResources().getIntArray(R.array.letter_box_colors);
		}
		
		@Override
		public final void bindView(final View view, final Context context, final Cursor cursor) {
			// The holder is created on a row's first bind and cached in its tag, so later binds
			// skip findViewById.
			PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();
			if (holder == null) {
				holder = new PlaylistViewHolder();
				holder.image = (LetterTileView) view.findViewById(R.id.list_item_external_playlist_image);
				holder.image.setLetterBoxColors(letterBoxColors);
				holder.name = (TextView) view.findViewById(R.id.list_item_external_playlist_name);
				view.setTag(holder);
			}
			// Column 1 is NAME, because onCreateLoader projects _ID first and NAME second.
			final String name = cursor.getString(1);
			holder.name.setText(name);
			holder.image.setText(name);
		}
	}
	
	protected ListView listView;
	protected ResourceCursorAdapter cursorAdapter;
	
	private PlaylistSelectionListener listener;
	private String playlistName = "Dradatro Playlist";
	// Leaves the app's own playlist out of the list
	private String selection = "name<>'" + playlistName + "'";
	private View rootView;
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// rootView was set in onCreateView, which runs before onActivityCreated.
		listView = (ListView) rootView.findViewById(android.R.id.list);
		
		final TextView emptyView = (TextView) rootView.findViewById(R.id.txtEmptyList);
		emptyView.setText(R.string.empty_playlist_external);
		listView.setEmptyView(emptyView);
		cursorAdapter = new PlaylistCursorAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(cursorAdapter);
		
		final PermissionHelper permissionHelper = PermissionHelper.getInstance();
		final Context context = getActivity();
		final int permissionRequestId = 11;
		// The permissions for request id 11 come from PermissionHelper's table.
		if (PermissionHelper.hasAllPermissions(context, permissionHelper.permissionRequests.get(permissionRequestId))) {
			getLoaderManager().initLoader(0, null, this);
		} else {
			PermissionHelper.getInstance().ensurePermission(new FragmentPermissionRequest(this, permissionRequestId), permissionRequestId);
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> retVal = null;
		final Context context = getActivity();
		// Rows are sorted by name. The projection fixes column 0 as _ID and column 1 as NAME,
		// which bindView and onItemClick rely on.
		retVal = new CursorLoader(context, Playlists.EXTERNAL_CONTENT_URI, new String[] { Playlists._ID, Playlists.NAME }, selection, null, Playlists.NAME);
		
		return retVal;
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.activity_external_playlist, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_external_playlist, container, false);
		
		setHasOptionsMenu(true);
		return rootView;
	}
	
	@Override
	public void onDetach() {
		
		super.onDetach();
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		String name = null;
		long playlistId = 0;
		// Moves the adapter's cursor to the tapped row. The name and id are read only when a
		// listener is set.
		final Cursor cursor = (Cursor) cursorAdapter.getCursor();
		cursor.moveToPosition(position);
		if (listener != null) {
			name = cursor.getString(1);
			playlistId = cursor.getLong(0);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onLoaderReset(Loader loader) {
		// swapCursor(null) detaches the current cursor without closing it, while changeCursor in
		// onLoadFinished closes the cursor it replaces.
		cursorAdapter.swapCursor(null);
	}
	
	@Override
	public void onLoadFinished(final Loader loader, final Object data) {
		final Cursor cursor = (Cursor) data;
		// Skips delivery if the adapter has not been created yet.
		if (cursorAdapter != null) {
			cursorAdapter.changeCursor(cursor);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPermissionDenied(int requestCode) {
		
	}
	
	@Override
	public void onPermissionGranted(int requestCode) {
		// Only request 11 starts the loader, which matches the code given to
		// FragmentPermissionRequest in onActivityCreated.
		if (11 == requestCode) {
			getLoaderManager().initLoader(0, null, ExternalPlaylistFragment.this);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(getActivity(), "playlist_selection");
	}
}
