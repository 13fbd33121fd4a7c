/*
 * Fixed table from lookup keys to drawable and mipmap resource ids. Keys are lower case:
 * "ic_premium_" keys give list icons, "img_premium_" keys give page images, and keys with only a
 * group part give per-group icons. GoldBenefit builds keys as prefix, group, underscore and
 * benefit key, and reads this map through the shared instance.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import java.util.HashMap;

public final class PremiumIconMap
{
    /**
     * Shared instance, created by GoldBenefit on first use.
     */
    public static  PremiumIconMap instance = null;
    
    /**
     * Keys must match what GoldBenefit builds: group "me" with key "DailyTips" looks up
     * "ic_premium_me_dailytips" and "img_premium_me_dailytips". An absent key makes the resulting
     * id 0.
     */
    public HashMap<String, Integer> iconResources;
    
    public PremiumIconMap() {
        (this.iconResources = new HashMap<String, Integer>()).put("ic_premium_dradatro_freetrainingplans", R.drawable.ic_workout_training_plan);
        this.iconResources.put("ic_premium_dradatro_freestoryruns", R.drawable.ic_storyrunning);
        this.iconResources.put("ic_premium_dradatro_freerunnersworldsubscription", R.drawable.ic_runnersworld);
        this.iconResources.put("ic_premium_dradatro_noads", R.drawable.ic_no_ad);
        this.iconResources.put("ic_premium_dradatro_routesintervalsgoals", R.drawable.ic_workout_interval_training);
        this.iconResources.put("ic_premium_dradatro_voicecoachpowersong", R.drawable.ic_music_powersong);
        this.iconResources.put("ic_premium_dradatro_additionalbenefits", R.drawable.ic_graph);
        this.iconResources.put("ic_premium_me_dailytips", R.drawable.ic_tips);
        this.iconResources.put("ic_premium_me_goalsgoalsgoals", R.drawable.ic_workout_goal);
        this.iconResources.put("ic_premium_web_freetrainingplans", R.drawable.ic_workout_training_plan);
        this.iconResources.put("ic_premium_web_weeklyfitnessreport", R.drawable.ic_weekly_report);
        this.iconResources.put("ic_premium_web_advancedstatsandanalysis", R.drawable.ic_statistics);
        this.iconResources.put("ic_premium_web_recordsandpersonalbests", R.drawable.ic_cup);
        this.iconResources.put("ic_premium_web_personalcheers", R.drawable.ic_cheers);
        this.iconResources.put("ic_premium_web_noadsandpremiumsupport", R.drawable.ic_support);
        this.iconResources.put("ic_premium_web_muchmore", R.drawable.ic_more);
        this.iconResources.put("ic_premium_results_trainingplan", R.drawable.ic_premium_results_trainingplan);
        this.iconResources.put("ic_premium_results_nutritionguide", R.drawable.ic_premium_results_nutrition_guide);
        this.iconResources.put("ic_premium_results_allexercises", R.drawable.ic_premium_results_all_exercises);
        this.iconResources.put("ic_premium_results_standaloneworkouts", R.drawable.ic_premium_results_standalone_workouts);
        
        
        // Not every icon key has an image: neither "freetrainingplans" key has one, so those
        // benefits get imageRes 0, while two keys share the same "more" image.
        this.iconResources.put("img_premium_dradatro_freestoryruns", R.drawable.img_gold_dradatro_free_story_runs);
        this.iconResources.put("img_premium_dradatro_freerunnersworldsubscription", R.drawable.img_gold_runnersworld);
        this.iconResources.put("img_premium_dradatro_noads", R.drawable.img_gold_me_no_ads);
        this.iconResources.put("img_premium_dradatro_additionalbenefits", R.drawable.img_gold_web_more);
        this.iconResources.put("img_premium_dradatro_routesintervalsgoals", R.drawable.img_gold_dradatro_routesintervalsgoals);
        this.iconResources.put("img_premium_dradatro_voicecoachpowersong", R.drawable.img_gold_dradatro_voicecoachpowersong);
        this.iconResources.put("img_premium_me_dailytips", R.drawable.img_gold_me_tips);
        this.iconResources.put("img_premium_me_goalsgoalsgoals", R.drawable.img_gold_me_goals);
        this.iconResources.put("img_premium_web_weeklyfitnessreport", R.drawable.img_gold_web_weekly_fitness_report);
        this.iconResources.put("img_premium_web_advancedstatsandanalysis", R.drawable.img_gold_web_advanced_stats_and_analysis);
        this.iconResources.put("img_premium_web_recordsandpersonalbests", R.drawable.img_gold_web_records_and_personal_bests);
        this.iconResources.put("img_premium_web_personalcheers", R.drawable.img_gold_web_personal_cheers);
        this.iconResources.put("img_premium_web_noadsandpremiumsupport", R.drawable.img_gold_web_no_ads);
        this.iconResources.put("img_premium_web_muchmore", R.drawable.img_gold_web_more);
        
        // One image for each results benefit icon listed above.
        this.iconResources.put("img_premium_results_trainingplan", R.drawable.img_gold_results_trainingplan);
        this.iconResources.put("img_premium_results_nutritionguide", R.drawable.img_gold_results_nutrition_guide);
        this.iconResources.put("img_premium_results_allexercises", R.drawable.img_gold_results_all_exercises);
        this.iconResources.put("img_premium_results_standaloneworkouts", R.drawable.img_gold_results_standalone_workouts);
        
        // GoldBenefit always appends an underscore and a benefit key, so its lookups never return
        // these group-only entries.
        this.iconResources.put("ic_premium_dradatro", R.mipmap.ic_launcher_dradatro_lite);
        this.iconResources.put("ic_premium_me", R.mipmap.ic_launcher_steps);
        this.iconResources.put("ic_premium_web", R.drawable.ic_launcher_web);
        this.iconResources.put("ic_premium_results", R.drawable.ic_premium_results);
    }
    
}
