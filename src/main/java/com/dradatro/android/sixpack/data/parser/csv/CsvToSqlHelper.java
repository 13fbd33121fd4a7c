package com.dradatro.android.sixpack.data.parser.csv;

import android.content.Context;
import android.content.res.AssetManager;

import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingPlanLevel;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.AbstractCsvReader;
import app.core.CellProcessor;
import app.core.BasicCellProcessor;
import app.core.CsvReader;
import app.core.CsvConstants;
import app.core.Logger;

/**
 * This clas is responsible for building required inserts	
 * for sqlite db creation. It reads csv files from the assets 
 * and creates bean objects which are used to create the insert 
 * statements. The insert statements are printed to a file on sd
 * card(/sdcard/sql_inserts.txt). The generated insert statements
 * can be used to fill up the local database.
 * <br>
 * Process:
 * 1. Read CSV files from the apk.
 * 2. Parse each file line by line using the given bean type and 
 *    store every line as bean.
 * 3. Access to the bean types is done by the getter methods. 
 * 4. Create generic SQL insert statements for the beans.
 * 5. Write the statements to the sd card.
 */
public class CsvToSqlHelper {

	/**
	 * Private log tag
	 */
	private static final String TAG = "CsvToSqlHelper";
	
	/**
	 * This strings holds the path to the output file which 
	 * stores the generated inserts.
	 */
	private static final String OUT_FILE = "/sdcard/sql_inserts.txt";
	
	/**
	 * Some hand written numbers for faking the keys of the sqlite db.
	 */
	private static int secKeyTrainingDayId = 1;
	/**
	 * These counters stand in for the row ids SQLite assigns. They must advance in the same order
	 * the matching inserts are emitted. Being static, they would carry over between calls within
	 * one process, so each generate method resets them first.
	 */
	private static int secKeyTrainingPlanId = 1;
	
	/**
	 * It makes no sense to create an instance of this class.
	 */
	private CsvToSqlHelper() {
		
	}
	
	/**
	 * Builds a list of {@link ExerciseBean} objects based on the given
	 * CSV data input stream.
	 * 
	 * @param inputStream The input stream that contains the CSV data for parsing.
	 * @return List containing the built data.
	 */
	private final static List<ExerciseBean> buildExercises(final InputStream inputStream) {
		List<ExerciseBean> list = new ArrayList<ExerciseBean>();
		
		AbstractCsvReader reader = new CsvReader(new InputStreamReader(inputStream),
				CsvConstants.SEPARATOR);
		try {
			String[] headerLine = reader.readHeader();
			CellProcessor[] processors = getExerciseProcessor();
			ExerciseBean bean;
			// readBean returns null at end of input. Each row is mapped onto bean properties
			// through the header names.
			while((bean = reader.readBean(ExerciseBean.class, headerLine, processors)) != null) {
				list.add(bean);
			}
			reader.close();
		} catch (IOException e) {
			Logger.getLogger(TAG).error(e, "buildExercises");
		}
		
		return list;
	}
	
	/**
	 * Builds a list of {@link TrainingPlanLevel} objects based on
	 * the given CSV data input stream.
	 * 
	 * @param inputStream The input stream that contains the CSV data for parsing.
	 * @param appKey The name assigned to every built level.
	 * @return List containing the built data.
	 */
	private static final List<TrainingPlanLevel> buildTrainingPlan(final InputStream inputStream, final String appKey) {
		AbstractCsvReader reader = new CsvReader(new InputStreamReader(inputStream),
				CsvConstants.SEPARATOR);
		
		// TreeMap keeps levels sorted by level number. That fixes the order of the plan inserts,
		// and so the plan ids counted by secKeyTrainingPlanId.
		Map<Integer, TrainingPlanLevel> levels = new TreeMap<Integer, TrainingPlanLevel>();
		Map<Integer, TrainingDay> days = new TreeMap<Integer, TrainingDay>();
		try {
			String[] headerLine = reader.readHeader();
			CellProcessor[] processors = getTrainingPlanProcessor();
			TrainingPlanBean bean;
			
			while((bean = reader.readBean(TrainingPlanBean.class, headerLine, processors)) != null) {
				TrainingPlanLevel level;
				
				if(!levels.containsKey(bean.getLevel())) {
					level = new TrainingPlanLevel();
					level.setLevel(bean.getLevel());
					level.setName(appKey);
					
					levels.put(bean.getLevel(), level);
				}
				else {
					level = levels.get(bean.getLevel());
				}
				
				// This key is unique per level and day only while the day number stays below 100.
				// For example, level 3 day 7 gives 307.
				int dayKey = bean.getLevel() * 100 + bean.getTrainingDay();
				TrainingDay day;
				
				if(!days.containsKey(dayKey)) {
					day = new TrainingDay();
					day.setDayInLevel(bean.getTrainingDay());
					// The stored pause is the CSV pause days plus one, so a 0 in the CSV becomes
					// 1.
					day.setPause(bean.getPauseDays() + 1);
					// A day is attached to its level only when first seen. Later rows with the
					// same key just add sets, so days keep the CSV order of their first
					// appearance.
					level.addDay(day);
					
					days.put(dayKey, day);
				}
				else {
					day = days.get(dayKey);
				}
				
				TrainingSet set = new TrainingSet();
				set.setExerciseNumber(bean.getExerciseId());
				// The CSV gives seconds and the table stores milliseconds: 30 becomes 30000.
				set.setPause(bean.getPauseSeconds() * 1000);
				set.setRepetitions(bean.getRepetitions());
				set.setSets(bean.getSets());
				
				day.addTrainingSet(set);
			}
			reader.close();
		}
		catch (IOException e) {
			Logger.getLogger(TAG).error(e, "buildTrainingPlan");
		}
		
		List<TrainingPlanLevel> list = new ArrayList<TrainingPlanLevel>();
		list.addAll(levels.values());
		
		return list;
	}
	
	/**
	 * Converts the given list to a list of inserts for exercises.
	 * 
	 * @param items List containing the data to insert. 
	 * @return The list with the insert statements for the data table.
	 */
	private static final List<String> createExerciseInserts(final List<ExerciseBean> items) {
		List<String> stmts = new ArrayList<String>();
		
		for(ExerciseBean item : items) {
			StringBuilder builder = new StringBuilder();
			builder.append("INSERT INTO exercise (");
			builder.append("exerciseNumber,");
			builder.append("category,");
			builder.append("difficulty,");
			builder.append("durationMillis,");
			builder.append("favorite)");
			builder.append(" VALUES (");
			builder.append(item.getId()).append(",");
			builder.append(item.getCategory()).append(",");
			builder.append(item.getDifficulty()).append(",");
			builder.append(item.getDuration()).append(",");
			// Every generated exercise starts as not favorite.
			builder.append(0).append(")");
			
			stmts.add(builder.toString());
		}
		
		return stmts;
	}
	
	/**
	 * Converts the given list to a list of inserts for training 
	 * plan days.
	 *  
	 * @param items List containing the data to insert.
	 * @param key The id of the training plan the days belong to.
	 * @return The list with the insert statements for the data table.
	 */
	private static final List<String> createTrainingDayInserts(final List<TrainingDay> items, final int key) {
		List<String> stmts = new ArrayList<String>();
		
		for(TrainingDay item : items) {
			StringBuilder builder = new StringBuilder();
			builder.append("INSERT INTO trainingDay (");
			builder.append("_trainingPlanId,");
			builder.append("isCustomWorkout,");
			builder.append("day,");
			builder.append("daysPause)");
			builder.append(" VALUES (");
			builder.append(key).append(",");
			builder.append(0).append(",");
			builder.append(item.getDayInLevel()).append(",");
			builder.append(item.getPause()).append(")");
			
			stmts.add(builder.toString());
			// The set inserts follow their day insert directly, and the counter advances only
			// afterwards. This way each set references the id its day row will get.
			stmts.addAll(createTrainingSetInserts(item.getTrainingSets(), secKeyTrainingDayId));
			secKeyTrainingDayId++;
		}
		
		return stmts;
	}
	
	/**
	 * Converts the given list to a list of inserts for training 
	 * plan levels.
	 *  
	 * @param items List containing the data to insert.
	 * @param key The plan group of the levels.
	 * @return The list with the insert statements for the data table.
	 */
	private static final List<String> createTrainingPlanLevels(final List<TrainingPlanLevel> items, final int key) {
		List<String> stmts = new ArrayList<String>();
		for(TrainingPlanLevel item : items) {
			StringBuilder builder = new StringBuilder();
			builder.append("INSERT INTO trainingPlan (");
			builder.append("planGroup,");
			builder.append("level,");
			builder.append("name)");
			builder.append(" VALUES (");
			builder.append(key).append(",");
			builder.append(item.getLevel()).append(",");
			// The name is the only quoted value; all numbers are appended bare.
			builder.append("'").append(item.getName()).append("')");
			
			stmts.add(builder.toString());
			// Same scheme one level up: each level's days follow its plan insert and carry the id
			// that plan row will get.
			stmts.addAll(createTrainingDayInserts(item.getDays(), secKeyTrainingPlanId));
			secKeyTrainingPlanId++;
		}
		
		return stmts;
	}
	
	/**
	 * Converts the given list to a list of inserts for training 
	 * plan sets.
	 *  
	 * @param items List containing the data to insert.
	 * @param key The id of the training day the sets belong to.
	 * @return The list with the insert statements for the data table.
	 */
	private static final List<String> createTrainingSetInserts(final List<TrainingSet> items, final int key) {
		List<String> stmts = new ArrayList<String>();
		int i = 0;
		for(TrainingSet item : items) {
			StringBuilder builder = new StringBuilder();
			builder.append("INSERT INTO trainingSet (");
			builder.append("exercise,");
			builder.append("_trainingDayId,");
			builder.append("repetitions,");
			builder.append("sets,");
			builder.append("exerciseOrder,");
			builder.append("pauseMillis) ");
			builder.append(" VALUES (");
			builder.append(item.getExerciseNumber()).append(",");
			builder.append(key).append(",");
			builder.append(item.getRepetitions()).append(",");
			builder.append(item.getSets()).append(",");
			// exerciseOrder is the 0-based position of the set within its day, in CSV row order.
			builder.append(i).append(",");
			builder.append(item.getPause()).append(")");
			
			stmts.add(builder.toString());
			i++;
		}
		
		return stmts;
	}
	
	/**
	 * This method takes the bean objects create by csv files 
	 * and creates inserts for male and female training plans
	 * and insert for exercises. The male training plan levels are 
	 * named sixpack.basic-male.1. 
	 * The female plan levels are named sixpack.basic-female.1
	 * The inserts are written to the sd card(see {@link CsvToSqlHelper#OUT_FILE}).
	 * 
	 * @param context Context to access the assets. 
	 * @throws IOException if an asset cannot be opened.
	 */
	public static final void generateInsertStatements(final Context context) throws IOException {
		secKeyTrainingDayId = 1;
		secKeyTrainingPlanId = 1;
		AssetManager assetManager = context.getAssets();
		
		List<ExerciseBean> exercises = buildExercises(assetManager.open("csv/exercises.csv"));
		// appKey becomes the name of every level built from this file.
		List<TrainingPlanLevel> maleLevels = buildTrainingPlan(assetManager.open("csv/training_plan_male.csv"), "sixpack.basic-male.1");
		List<TrainingPlanLevel> femaleLevels = buildTrainingPlan(assetManager.open("csv/training_plan_female.csv"), "sixpack.basic-female.1");
		
		List<String> stmts = new LinkedList<String>();
		
		// Order matters for the counted ids. Exercises come first, then the male plan (group 1),
		// then the female plan (group 2), so the male levels take the lowest plan ids.
		stmts.addAll(createExerciseInserts(exercises));
		stmts.addAll(createTrainingPlanLevels(maleLevels, 1));
		stmts.addAll(createTrainingPlanLevels(femaleLevels, 2));
		
		writeToFile(stmts);
	}
	
	/**
	 * This method takes the bean objects create by csv files 
	 * and creates inserts for the female training plan.
	 * The female plan levels are named sixpack.basic-female.1
	 * The inserts are written to the sd card(see {@link CsvToSqlHelper#OUT_FILE}).
	 * 
	 * @param context Context to access the assets. 
	 * @throws IOException if an asset cannot be opened.
	 */
	public static final void generateInsertStatementsFemaleOnly(final Context context) throws IOException {
		secKeyTrainingDayId = 1;
		secKeyTrainingPlanId = 1;
		AssetManager assetManager = context.getAssets();
		
		List<ExerciseBean> exercises = buildExercises(assetManager.open("csv/exercises.csv"));
		List<TrainingPlanLevel> femaleLevels = buildTrainingPlan(assetManager.open("csv/training_plan_female.csv"), "sixpack.basic-female.1");
		
		List<String> stmts = new LinkedList<String>();
		
		stmts.addAll(createExerciseInserts(exercises));
		// The plan group stays 2, matching the female plan in the full export.
		stmts.addAll(createTrainingPlanLevels(femaleLevels, 2));
		
		writeToFile(stmts);
	}
	
	/**
	 * Defines the cell processors for importing the exercise data.
	 * 
	 * @return The cell processors for the exercise import.
	 */
	public final static CellProcessor[] getExerciseProcessor() {
		CellProcessor[] result = new CellProcessor[4];
		result[0] = new BasicCellProcessor();
		result[1] = new BasicCellProcessor();
		result[2] = new BasicCellProcessor();
		result[3] = new BasicCellProcessor();
		return result;
	}
	
	/**
	 * Defines the cell processors for importing the training plan data.
	 * 
	 * @return The cell processors for the training plan import.
	 */
	public final static CellProcessor[] getTrainingPlanProcessor() {
		CellProcessor[] result = new CellProcessor[7];
		result[0] = new BasicCellProcessor();
		result[1] = new BasicCellProcessor();
		result[2] = new BasicCellProcessor();
		result[3] = new BasicCellProcessor();
		result[4] = new BasicCellProcessor();
		result[5] = new BasicCellProcessor();
		result[6] = new BasicCellProcessor();
		return result;
	}
	
	/**
	 * Writes the given list to the {@link #OUT_FILE}. The file is overwritten
	 * without prompt. Any possible IO exception is logged and ignored.
	 * 
	 * @param list List containing the data to write to the file.
	 */
	private static final void writeToFile(final List<String> list) {
		try {
			File outFile = new File(OUT_FILE);
			// The output is UTF-8 with one statement per line and no terminating semicolons.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));
			try {
				for(String s : list) {
					writer.write(s);
					writer.newLine();
				}
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Logger.getLogger(TAG).error(e, "writeToFile");
		}
			
	}
	
}
