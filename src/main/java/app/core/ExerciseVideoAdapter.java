/*
 * Shows exercises in a grid RecyclerView with full-width difficulty headers between them, and
 * keeps each cell's lock, favorite, selection overlay and download state current. Two kinds of
 * position are used. An exercise index points into exercises, and an adapter position also counts
 * headers. toAdapterPosition and toExerciseIndex convert between them using the headers map that
 * setHeaders fills. exerciseIndex maps an exercise id to its exercise index, so
 * setSelectedExercise, setVideoFiles and updateDownloadProgress look up by id, convert to an
 * adapter position and touch only a holder on screen. exercises and exerciseIndex are public, so
 * whoever replaces the list must rebuild the index with buildIndex.
 */
package app.core;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.amazon.files.DownloadFile;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.s3.download.VideoFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ExerciseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public List<Exercise> exercises;
    /**
     * Id of the exercise whose overlay is shown; -1 means nothing is selected.
     */
    private int selectedExerciseId = -1;
    /**
     * Maps exercise id to its index in exercises; it must be replaced together with exercises or
     * id lookups land on the wrong row.
     */
    public SparseIntArray exerciseIndex;
    /**
     * Read on every bind, so a change shows only once rows are rebound; it also gates the download
     * progress display.
     */
    public boolean allUnlocked;
    private boolean downloadsVisible;
    private LayoutInflater inflater;

    /**
     * Keyed by adapter position; SparseArray keeps keys ascending, which lets both conversion
     * loops stop at the first header past the target.
     */
    SparseArray<HeaderItem> headers = new SparseArray<>();

    /**
     * Starts with an empty list and index; the span lookup installed here reads headers at layout
     * time, so headers added later by setHeaders also take the full row.
     */
    public ExerciseVideoAdapter(Context context, boolean showDownloads, final RecyclerView recyclerView, final GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        exercises = new ArrayList<>(0);
        downloadsVisible = showDownloads;
        inflater = LayoutInflater.from(context);
        exerciseIndex = buildIndex(exercises);
        layoutManager = gridLayoutManager;

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return headers.get(position) != null ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Records each exercise's list index under its id; with duplicate ids the later index wins.
     * For example, ids [12, 7] give 12→0 and 7→1.
     */
    public static SparseIntArray buildIndex(List<Exercise> exercises) {
        int pos = 0;
        SparseIntArray index = new SparseIntArray();

        for (Exercise ex : exercises) {
            index.put(ex.getId(), pos++);
        }

        return index;
    }

    @Override
    public int getItemCount() {
        // Headers are extra rows on top of the exercises, so both counts add.
        return exercises.size() + headers.size();
    }

    @Override
    public long getItemId(int position) {
        if (headers.get(position) != null) {
            // simple generation of "unique" ids out of thin air
            // since the value decreases as we increase the index
            // there is very little chance to have collisions with exercise ids
            return Integer.MAX_VALUE - headers.indexOfKey(position);
        } else {
            // Exercise rows use the exercise id, so their ids stay the same when headers shift
            // them.
            return exercises.get(toExerciseIndex(position)).getId();
        }
    }

    /**
     * Converts an exercise index to an adapter position by adding one for every header placed at
     * or before that index. With headers before exercises 0 and 5, exercise 5 gets offset 2 and
     * lands at adapter position 7.
     */
    private int toAdapterPosition(int position) {
        int offset = 0;

        for (int i = 0; i < headers.size(); i++) {
            HeaderItem header = headers.valueAt(i);

            if (header.position <= position) {
                offset++;
            } else {
                break;
            }
        }

        return position + offset;
    }

    /**
     * Inverse of toAdapterPosition: returns -1 for a header row, otherwise subtracts one for every
     * header at or above the given adapter position. With headers at adapter positions 0 and 6,
     * position 7 becomes exercise 5. Callers that index exercises must not pass a header position.
     */
    public int toExerciseIndex(int position) {
        int offset = 0;

        if (headers.get(position) != null) {
            return -1;
        }

        for (int i = 0; i < headers.size(); i++) {
            HeaderItem header = headers.valueAt(i);

            if (header.adapterPosition <= position) {
                offset--;
            } else {
                break;
            }
        }

        return position + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and 1 an exercise; onCreateViewHolder and onBindViewHolder rely on
        // these two values.
        return headers.get(position) != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.fragment_video_browser_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View exerciseView = inflater.inflate(R.layout.fragment_video_browser_item, parent, false);
            return new ExerciseViewHolder(exerciseView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HeaderItem header = headers.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // Difficulty 2 and 3 get their own text and icon; 1 and any other value fall back to
            // easy.
            switch (header.difficulty) {
                case 2:
                    headerViewHolder.title.setText(R.string.exercise_difficulty_medium);
                    headerViewHolder.difficultyIcon.setImageResource(R.drawable.ic_level_medium);
                    break;
                case 3:
                    headerViewHolder.title.setText(R.string.exercise_difficulty_hard);
                    headerViewHolder.difficultyIcon.setImageResource(R.drawable.ic_level_difficult);
                    break;
                default:
                    headerViewHolder.title.setText(R.string.exercise_difficulty_easy);
                    headerViewHolder.difficultyIcon.setImageResource(R.drawable.ic_level_easy);
                    break;
            }
        } else {
            Exercise exercise = exercises.get(toExerciseIndex(position));
            // An exercise in the configuration's lite list stays usable even when allUnlocked is
            // false.
            boolean isLite = ((ThreeDAppsConfiguration)ThreeDAppsConfiguration.getInstance()).getLiteExercises().contains(exercise.getId());
            boolean selected = selectedExerciseId == exercise.getId();
            ExerciseViewHolder exerciseViewHolder = (ExerciseViewHolder) holder;
            // The holder keeps the bound exercise because updateDownloadState reads its video
            // file, both here and later from refreshItem.
            exerciseViewHolder.exercise = exercise;

            // Both branches set alpha and lock visibility, so a recycled holder never keeps the
            // previous row's lock state.
            if (!allUnlocked && !isLite) {
                exerciseViewHolder.title.setAlpha(0.4f);
                exerciseViewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                exerciseViewHolder.title.setAlpha(1.0f);
                // INVISIBLE rather than GONE, so the icon keeps its space
                // in the layout and the text stays centered
                exerciseViewHolder.lockIcon.setVisibility(View.INVISIBLE);
            }

            // same as lock icon
            exerciseViewHolder.favoriteIcon.setVisibility(exercise.isFavorite() ? View.VISIBLE : View.INVISIBLE);

            String thumbnailUrl = VideoHelper.getThumbnailUrl(exercise.getId());
            Glide.with(context).load(thumbnailUrl).placeholder(R.drawable.thumbnail_placeholder).into(exerciseViewHolder.image);

            exerciseViewHolder.title.setText(exercise.getName());

            exerciseViewHolder.overlay.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

            exerciseViewHolder.updateDownloadState(downloadsVisible, allUnlocked);
        }
    }

    public static final class HeaderItem {
        /**
         * The position of this item without taking headers into account.
         */
        int position;

        /**
         * The position of this item in the total range of all items.
         */
        int adapterPosition;

        /**
         * The difficulty level (1, 2, 3, ...).
         */
        int difficulty;

        /**
         * index is the exercise index this header precedes; adapterPosition stays 0 until
         * setHeaders computes it.
         */
        public HeaderItem(int index, int difficulty) {
            position = index;
            this.difficulty = difficulty;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView difficultyIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            difficultyIcon = (ImageView) itemView.findViewById(R.id.difficulty_indicator);
        }
    }

    public static final class ExerciseViewHolder extends RecyclerView.ViewHolder {
        CircularProgressView downloadProgress;
        Exercise exercise;
        View overlay;
        ImageView lockIcon;
        ImageView favoriteIcon;
        ImageView image;
        TextView title;

        public ExerciseViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.grid_item_video_image);
            title = (TextView) itemView.findViewById(R.id.grid_item_video_title);
            lockIcon = (ImageView) itemView.findViewById(R.id.grid_item_video_lock);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.grid_item_video_favorite);
            overlay = itemView.findViewById(R.id.grid_item_video_image_overlay);
            downloadProgress = (CircularProgressView) itemView.findViewById(R.id.grid_item_video_download_progress);
        }

        /**
         * Dims the image and shows the ring only for a file not yet downloaded, with downloads
         * visible and everything unlocked. progress is a percentage scaled to 0..1, so 40 becomes
         * 0.4, and a negative value hides the ring. exercise must already be bound.
         */
        public void updateDownloadState(boolean downloadsVisible, boolean allLevelsUnlocked) {
            if (!exercise.getVideoFile().isDownloaded() && downloadsVisible && allLevelsUnlocked) {
                image.setAlpha(0.5f);
                downloadProgress.setVisibility(exercise.getVideoFile().progress >= 0 ? View.VISIBLE : View.GONE);
                downloadProgress.setProgress(0.01f * exercise.getVideoFile().progress);
            } else {
                image.setAlpha(1.0f);
                downloadProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the caller's list in place and drops any earlier headers. Each header's adapter
     * position is its exercise index plus the number of headers before it, so positions 0 and 5
     * become adapter positions 0 and 6. The whole list is then redrawn.
     */
    public void setHeaders(List<HeaderItem> headers) {
        this.headers.clear();

        // sort by position so we calculate the header values in ascending order
        Collections.sort(headers, new Comparator<HeaderItem>() {
            @Override
            public int compare(HeaderItem lhs, HeaderItem rhs) {
                if (lhs.position == rhs.position) {
                    return 0;
                } else if (lhs.position < rhs.position) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        // Counts headers already placed; each one pushes every later row down by one.
        int previous = 0;

        for (HeaderItem item : headers) {
            item.adapterPosition = previous + item.position;
            this.headers.append(item.adapterPosition, item);
            previous++;
        }

        notifyDataSetChanged();
    }

    /**
     * index is an exercise index. Only the download state of an on-screen holder is updated, and
     * off-screen rows pick the change up when next bound.
     */
    public void refreshItem(int index) {
        index = toAdapterPosition(index);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);

        if (holder instanceof ExerciseViewHolder) {
            ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
            viewHolder.updateDownloadState(downloadsVisible, allUnlocked);
        }
    }

    /**
     * Hides the previous selection's overlay, then shows it on the new exercise and scrolls there;
     * null only clears. If the new exercise is not in exerciseIndex, nothing stays selected.
     * Off-screen holders are skipped, and onBindViewHolder later draws the overlay from
     * selectedExerciseId.
     */
    public void setSelectedExercise(Exercise exercise) {
        if (exerciseIndex == null) {
            return;
        }

        if (selectedExerciseId != -1) {
            int index = exerciseIndex.get(selectedExerciseId, -1);

            if (index != -1) {
                index = toAdapterPosition(index);
                ExerciseViewHolder holder = (ExerciseViewHolder) recyclerView.findViewHolderForAdapterPosition(index);

                if (holder != null) {
                    holder.overlay.setVisibility(View.INVISIBLE);
                }
            }

            selectedExerciseId = -1;
        }

        if (exercise != null) {
            int index = exerciseIndex.get(exercise.getId(), -1);

            if (index == -1) {
                return;
            }

            index = toAdapterPosition(index);
            ExerciseViewHolder holder = (ExerciseViewHolder) recyclerView.findViewHolderForAdapterPosition(index);

            if (holder != null) {
                holder.overlay.setVisibility(View.VISIBLE);
            }

            selectedExerciseId = exercise.getId();

            // Scrolls to the adapter position, not the exercise index, so headers are taken into
            // account.
            layoutManager.smoothScrollToPosition(recyclerView, null, index);
        }
    }

    /**
     * Attaches each VideoFile to its exercise by exercise id, then refreshes that row. It skips
     * other DownloadFile types, unknown ids and exercises whose current file is already
     * downloaded.
     */
    public void setVideoFiles(List<? extends DownloadFile> videoFiles) {
        if (exerciseIndex == null) {
            return;
        }

        for (DownloadFile file : videoFiles) {
            if (file instanceof VideoFile) {
                int index = exerciseIndex.get(((VideoFile) file).exerciseId, -1);

                if (index == -1) {
                    continue;
                }

                Exercise exercise = exercises.get(index);

                if (!(exercise.getVideoFile().isDownloaded())) {
                    exercise.setVideoFile((VideoFile) file);
                    refreshItem(index);
                }
            }
        }
    }

    /**
     * Stores the percentage on the exercise's current video file and refreshes its row; unknown
     * ids and exercises without a file are ignored.
     */
    public void updateDownloadProgress(int exerciseId, int progress) {
        if (exerciseIndex == null) {
            return;
        }

        int index = exerciseIndex.get(exerciseId, -1);

        if (index == -1) {
            return;
        }

        Exercise exercise = exercises.get(index);
        DownloadFile videoFile = exercise.getVideoFile();

        if (videoFile != null) {
            videoFile.progress = progress;
            refreshItem(index);
        }
    }
}
