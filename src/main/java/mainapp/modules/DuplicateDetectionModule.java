/*
 * Keeps, per student, the set of normalized source lines from every file under that student's
 * path. Each student is then rated by the share of their own lines found elsewhere. Ratings are
 * asymmetric, since the denominator is always the rated student's line count.
 * runDuplicateDetection must run first, because the ratings read the sets it stores; unknown
 * students get -1 or an empty map.
 */
package mainapp.modules;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import mainapp.moduleInterfaces.IDuplicateDetectionModule;

/**
 * Rates duplicates by the source lines that students share, white space removed,
 * leaving out lines with no letter or digit.
 */
public class DuplicateDetectionModule implements IDuplicateDetectionModule {

    /** Each student's distinct lines, in the order given */
    private final Map<String, Set<String>> studentLines = new LinkedHashMap<>();

    @Override
    public Node moduleGUI(Stage stage, Runnable onSceneExited) {
        Button done = new Button("Done");
        done.setOnAction(event -> onSceneExited.run());
        return new VBox(5, new Label("Duplicate detection needs no configuration."), done);
    }

    @Override
    public boolean isConfigured() {
        return true;
    }

    @Override
    public boolean runDuplicateDetection(List<String> studentNames, List<String> sourceFilePaths) {
        // Clearing first means a failed run keeps only the students read before the failure.
        studentLines.clear();
        if (studentNames.size() != sourceFilePaths.size()) return false;
        for (int i = 0; i < studentNames.size(); i++) {
            Set<String> lines = new HashSet<>();
            // Files.walk also accepts a single file and yields just that file, so a path may name
            // a file or a folder.
            try (Stream<Path> files = Files.walk(Path.of(sourceFilePaths.get(i)))) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    for (String line : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).split("\\R")) {
                        // Removing all white space makes "int a=1;" and "int a = 1;" the same
                        // line.
                        line = line.replaceAll("\\s", "");
                        // Lines such as "}" have no letter or digit and are dropped, so braces
                        // alone never count as shared.
                        if (line.matches(".*[\\p{L}\\p{N}].*")) lines.add(line);
                    }
                }
            } catch (IOException | RuntimeException e) {
                return false;
            }
            studentLines.put(studentNames.get(i), lines);
        }
        return true;
    }

    /** @return the share of the lines that the predicate accepts, 0.0 for no lines */
    private static double share(Set<String> lines, Predicate<String> shared) {
        // e.g. 3 accepted lines out of 4 gives 0.75.
        return lines.isEmpty() ? 0.0 : lines.stream().filter(shared).count() / (double) lines.size();
    }

    @Override
    public double getStudentTotalDuplicateRating(String studentName) {
        Set<String> lines = studentLines.get(studentName);
        if (lines == null) return -1;
        // A line counts once, however many other students share it.
        return share(lines, line -> studentLines.entrySet().stream()
                .anyMatch(other -> !other.getKey().equals(studentName) && other.getValue().contains(line)));
    }

    @Override
    public Map<String, Double> getStudentDuplicateComparisons(String studentName) {
        Map<String, Double> comparisons = new LinkedHashMap<>();
        Set<String> lines = studentLines.get(studentName);
        // Follows the insertion order of the last run, so entries come in the order the students
        // were given.
        if (lines != null) studentLines.forEach((other, otherLines) -> {
            if (!other.equals(studentName)) comparisons.put(other, share(lines, otherLines::contains));
        });
        return comparisons;
    }
}
