/*
 * Tests the grading pipeline end to end through the shared provider instances. It then tests the
 * folder GUI, duplicate rating and segment scoring one module at a time, on files written into a
 * temporary folder. gradesEveryHandIn compiles and runs real programs through the system Java
 * compiler and a new JVM. doneTakesTheFolderAndRunsTheCallback starts the JavaFX runtime before it
 * creates controls.
 */
package mainapp.modules;

import static mainapp.providers.ModuleProvider.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import javafx.application.Platform;
import javafx.scene.control.*;
import javafx.scene.layout.HBox;
import mainapp.MainApp;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class GradingTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Creates any missing parent folders, so a test can write a nested path like "venue/Ann
     * 1/Main.java" in one call.
     */
    private Path write(String file, String text) throws Exception {
        Path path = temp.getRoot().toPath().resolve(file);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, text);
    }

    @Test
    public void gradesEveryHandIn() throws Exception {
        String main = "import java.nio.file.*;\npublic class Main { public static void main(String[] a) throws Exception {\n";
        write("venue/Ann 1/Main.java", main
                + "for (String l : Files.readAllLines(Path.of(\"in.txt\"))) System.out.println(l.toUpperCase()); } }");
        // Bob's source sits in a sub-folder, which checks that fetching and compiling reach nested
        // files; his program upper-cases only the first line, so segment two matches 1 of 2 lines.
        write("venue/Bob 2/src/Main.java", main + "boolean first = true;\n"
                + "for (String l : Files.readAllLines(Path.of(\"in.txt\"))) { System.out.println(first ? l.toUpperCase() : l); first = false; } } }");
        // Cid's source does not compile, so his segments never run and score 0.
        write("venue/Cid 3/Main.java", "public class Main { oops }");
        write("segments/one/in.txt", "ab");
        write("segments/one/output.txt", "AB");
        write("segments/two/in.txt", "x\ny");
        write("segments/two/output.txt", "X\nY");
        ((DirectoryModule) FILE_FETCHING.newModuleInstance()).directory = new File(temp.getRoot(), "venue");
        ((DirectoryModule) CODE_COMPILATION.newModuleInstance()).directory = temp.newFolder("work");
        ((DirectoryModule) SOLUTION_SCORING.newModuleInstance()).directory = new File(temp.getRoot(), "segments");
        List<String> lines = new ArrayList<>();

        // The modules passed in are the provider instances whose folders were set just above;
        // duplicate detection needs no folder.
        MainApp.process(FILE_FETCHING.newModuleInstance(), CODE_COMPILATION.newModuleInstance(),
                DUPLICATE_DETECTION.newModuleInstance(), SOLUTION_SCORING.newModuleInstance(), lines::add);
        // Ann's three counted lines share the import and class lines with Bob's four, so she rates
        // 2/3 = 67% against Bob and he rates 2/4 = 50% against her; Cid's single line matches
        // neither. Ann upper-cases every line and scores 100% in both segments, while Bob's 100%
        // and 50% average 75%.
        assertEquals(List.of("Ann 1: score 100% (one 100%, two 100%); duplicates 67% (Bob 2 67%, Cid 3 0%)",
                "Bob 2: score 75% (one 100%, two 50%); duplicates 50% (Ann 1 50%, Cid 3 0%)",
                "Cid 3: score 0% (one 0%, two 0%); duplicates 0% (Ann 1 0%, Bob 2 0%)"), lines);
        // cleanUp must have removed every student folder, leaving the working folder empty.
        assertArrayEquals(new String[0], new File(temp.getRoot(), "work").list());
        // Eve is not a sub-folder of the venue, so nothing is fetched.
        assertFalse(FILE_FETCHING.newModuleInstance().fetchSourceFiles("Eve", temp.getRoot().getPath()));
    }

    @Test
    public void doneTakesTheFolderAndRunsTheCallback() {
        try {
            // Controls need the JavaFX runtime; startup throws IllegalStateException when the
            // runtime is already running, and that is ignored.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) { }
        CodeCompilationModule module = new CodeCompilationModule();
        AtomicBoolean exited = new AtomicBoolean();
        // A null stage works here because only Browse uses it; child 0 is the text field and child
        // 2 is Done.
        HBox gui = (HBox) module.moduleGUI(null, () -> exited.set(true));
        ((TextField) gui.getChildren().get(0)).setText("");
        ((Button) gui.getChildren().get(2)).fire();
        assertTrue(exited.get());
        // A blank field stores no folder.
        assertFalse(module.isConfigured());

        ((TextField) gui.getChildren().get(0)).setText(temp.getRoot().getPath());
        ((Button) gui.getChildren().get(2)).fire();
        // The temporary root exists, so the module is configured.
        assertTrue(module.isConfigured());
    }

    @Test
    public void ratesSharedLines() throws Exception {
        // Ann has four counted lines; "}" has no letter or digit and is dropped.
        Path ann = write("ann.java", "int a = 1;\nint b = 2;\n}\nint c = 3;\nint d = 4;\n");
        // Differences in white space vanish, so "int a=1;" matches Ann's "int a = 1;"; Bob's two
        // files give four lines, three of them also Ann's.
        write("bob/One.java", "int a=1;\n  int b = 2;\n");
        write("bob/Two.java", "int c = 3;\nint x = 9;\n");
        Path cid = write("cid.java", "print(0);\n}\n");
        DuplicateDetectionModule module = new DuplicateDetectionModule();
        List<String> students = List.of("Ann", "Bob", "Cid");

        assertTrue(module.runDuplicateDetection(students, List.of(ann.toString(), ann.resolveSibling("bob").toString(), cid.toString())));
        // Ann shares a, b and c with Bob, which is 3 of her 4 lines; Cid's only counted line,
        // "print(0);", is shared with no one.
        assertEquals(Map.of("Bob", 0.75, "Cid", 0.0), module.getStudentDuplicateComparisons("Ann"));
        assertEquals(0.75, module.getStudentTotalDuplicateRating("Bob"), 1e-9);
        assertEquals(-1, module.getStudentTotalDuplicateRating("Eve"), 1e-9);
        assertTrue(module.getStudentDuplicateComparisons("Eve").isEmpty());
        // Lists of different sizes are rejected.
        assertFalse(module.runDuplicateDetection(students, List.of(ann.toString())));
        // A missing path makes the walk fail, so the run returns false.
        assertFalse(module.runDuplicateDetection(List.of("Ann"), List.of(ann.resolveSibling("missing").toString())));
    }

    @Test
    public void scoresOutputBySegment() throws Exception {
        write("segments/1/output.txt", "a\nb\n");
        write("segments/2/output.txt", "x\ny\nz\nw\n");
        CodeCompilationModule compilation = new CodeCompilationModule();
        compilation.initialize(List.of("Ann"));
        SolutionScoringModule module = new SolutionScoringModule(compilation);
        module.directory = new File(temp.getRoot(), "segments");

        // Segment "1" holds only output.txt, which is never copied, so the call succeeds while
        // copying nothing.
        assertTrue(module.fetchInputFile(0, "Ann"));
        assertFalse(Files.exists(Path.of(compilation.inputTargetDirectoryPath("Ann"), "output.txt")));
        // Only segments 0 and 1 exist.
        assertFalse(module.fetchInputFile(2, "Ann"));
        module.addSourceScore("Ann", null);
        // Stripping makes " b " match "b", so segment 0 scores 2 of 2.
        module.addOutputScore("Ann", 0, "a\n b \n");
        module.addOutputScore("Ann", 1, "x\nq\nz\n");
        assertEquals(List.of(1.0, 0.5), module.scorePerSegment("Ann"));
        assertEquals(0.75, module.scoreSolution("Ann"), 1e-9);
        // A compiler message marks a failed compile, which scores 0 rather than -1.
        module.addSourceScore("Bob", "Main.java:1: error");
        assertEquals(0.0, module.scoreSolution("Bob"), 1e-9);
        assertEquals(-1.0, module.scoreSolution("Eve"), 1e-9);
        assertEquals(List.of(-1.0, -1.0), module.scorePerSegment("Eve"));
    }
}
