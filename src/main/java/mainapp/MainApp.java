/*
 * Builds a JavaFX window with one row per module, each row opening that module's own configuration
 * GUI, and a Run button that grades every hand-in. Each provider hands out one shared module
 * instance, so the module configured in a row is the same one the run uses. Grading happens in
 * process on a worker thread. It fetches each student's sources, rates duplicates, then compiles,
 * runs and scores each segment, and posts one result line per student back to the text area on the
 * JavaFX thread.
 */
package mainapp;

import static mainapp.providers.ModuleProvider.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.*;
import javafx.application.*;
import javafx.scene.Scene;
import javafx.scene.control.*;
import javafx.scene.layout.*;
import javafx.stage.Stage;
import mainapp.enums.ModuleType;
import mainapp.moduleInterfaces.*;
import mainapp.providers.ModuleProvider;

/** The program's window: configures each module, then grades every hand-in. */
public class MainApp extends Application {

    /**
     * EnumMap keeps the rows and the not-configured messages in the enum's declared order, which
     * Map.of alone would not guarantee.
     */
    private static final Map<ModuleType, ModuleProvider<?>> PROVIDERS = new EnumMap<>(Map.of(
            ModuleType.FILE_FETCHING, FILE_FETCHING, ModuleType.CODE_COMPILATION, CODE_COMPILATION,
            ModuleType.DUPLICATE_DETECTION, DUPLICATE_DETECTION, ModuleType.SOLUTION_SCORING, SOLUTION_SCORING));

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        GridPane modules = new GridPane();
        modules.setHgap(10);
        for (ModuleProvider<?> provider : PROVIDERS.values()) {
            IModule module = provider.newModuleInstance();
            Label name = new Label(provider.moduleName() + " (" + provider.moduleID() + ")");
            name.setTooltip(new Tooltip(provider.moduleDescription()));
            Label configured = new Label();
            // Runs again each time the module's GUI calls back, so the label follows the module's
            // current state.
            Runnable refresh = () -> configured.setText(module.isConfigured() ? "configured" : "not configured");
            refresh.run();
            Button configure = new Button("Configure");
            configure.setOnAction(event -> {
                Stage moduleStage = new Stage();
                moduleStage.setTitle(provider.moduleName());
                // The callback given to the module closes its window and refreshes this row's
                // label.
                moduleStage.setScene(new Scene(new StackPane(module.moduleGUI(moduleStage, () -> {
                    moduleStage.close();
                    refresh.run();
                }))));
                moduleStage.show();
            });
            modules.addRow(modules.getRowCount(), name, configure, configured);
        }
        TextArea results = new TextArea();
        Button run = new Button("Run");
        run.setOnAction(event -> {
            results.clear();
            // Lists every unconfigured module, and the next line stops before grading if anything
            // was listed.
            PROVIDERS.values().stream().filter(provider -> !provider.newModuleInstance().isConfigured())
                    .forEach(provider -> results.appendText(provider.moduleName() + " is not configured\n"));
            if (!results.getText().isEmpty()) return;
            // Grading compiles and runs programs, so it runs off the JavaFX thread to keep the
            // window responsive. Each line is handed back through Platform.runLater because the
            // text area may only be changed on that thread.
            new Thread(() -> process(FILE_FETCHING.newModuleInstance(), CODE_COMPILATION.newModuleInstance(),
                    DUPLICATE_DETECTION.newModuleInstance(), SOLUTION_SCORING.newModuleInstance(),
                    line -> Platform.runLater(() -> results.appendText(line + "\n")))).start();
        });
        stage.setTitle("Hand-in grader");
        stage.setScene(new Scene(new VBox(10, modules, run, results)));
        stage.show();
    }

    /** Fetches, rates, compiles, runs and scores every hand-in, handing on a line of percentages a student. */
    public static void process(IFileFetchingModule fetching, ICodeCompilationModule compilation,
                               IDuplicateDetectionModule duplicates, ISolutionScoringModule scoring, Consumer<String> results) {
        // initialize must create each student's folders before the sources are copied into them.
        List<String> students = fetching.getAllStudents();
        compilation.initialize(students);
        List<String> sources = new ArrayList<>();
        for (String student : students) {
            String source = compilation.sourceTargetDirectoryPath(student);
            sources.add(source);
            fetching.fetchSourceFiles(student, source);
        }
        // Detection runs before any compilation, so it reads only the fetched sources and not the
        // class files the compiler later writes into the same folders.
        duplicates.runDuplicateDetection(students, sources);
        List<String> segments = scoring.segmentNames();
        for (String student : students) {
            boolean compiled = compilation.compileSource(student);
            // A null message tells scoring that the hand-in compiled; otherwise the compiler
            // messages in the output file are passed on and no segment is run.
            scoring.addSourceScore(student, compiled ? null : read(compilation.programOutputFilePath(student)));
            for (int i = 0; compiled && i < segments.size(); i++) {
                // Copies the segment's input files into the student's working folder; the run then
                // overwrites the output file that is read back for scoring.
                scoring.fetchInputFile(i, student);
                compilation.runProgram(student);
                scoring.addOutputScore(student, i, read(compilation.programOutputFilePath(student)));
            }
            List<Double> perSegment = scoring.scorePerSegment(student);
            results.accept(student + ": score " + percent(scoring.scoreSolution(student)) + " ("
                    + IntStream.range(0, segments.size()).mapToObj(i -> segments.get(i) + " " + percent(perSegment.get(i)))
                            .collect(Collectors.joining(", "))
                    + "); duplicates " + percent(duplicates.getStudentTotalDuplicateRating(student)) + " ("
                    + duplicates.getStudentDuplicateComparisons(student).entrySet().stream()
                            .map(other -> other.getKey() + " " + percent(other.getValue())).collect(Collectors.joining(", ")) + ")");
        }
        // Deletes every student's working folder once all result lines are out.
        compilation.cleanUp(students);
    }

    private static String percent(double share) {
        // Rounds to a whole percent, e.g. 2/3 gives 66.67 and prints "67%"; the -1 that modules
        // return for unknown names prints "-100%".
        return Math.round(share * 100) + "%";
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Path.of(file)));
        } catch (IOException e) {
            // An unreadable file counts as empty output, so its segment is scored against no lines
            // at all.
            return "";
        }
    }
}
