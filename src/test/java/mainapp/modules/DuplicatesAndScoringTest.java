package mainapp.modules;

import static mainapp.modules.FetchingAndCompilationTest.write;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DuplicatesAndScoringTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void ratesSharedLines() throws Exception {
        Path root = temp.getRoot().toPath();
        Path ann = write(root.resolve("ann.java"), "int a = 1;\nint b = 2;\n}\nint c = 3;\nint d = 4;\n");
        write(root.resolve("bob/One.java"), "int a=1;\n  int b = 2;\n");
        write(root.resolve("bob/Two.java"), "int c = 3;\nint x = 9;\n");
        Path cid = write(root.resolve("cid.java"), "print(0);\n}\n");
        DuplicateDetectionModule module = new DuplicateDetectionModule();
        List<String> students = List.of("Ann", "Bob", "Cid");

        assertTrue(module.runDuplicateDetection(students, List.of(ann.toString(), root.resolve("bob").toString(), cid.toString())));
        assertEquals(Map.of("Bob", 0.75, "Cid", 0.0), module.getStudentDuplicateComparisons("Ann"));
        assertEquals(0.75, module.getStudentTotalDuplicateRating("Bob"), 1e-9);
        assertEquals(0.0, module.getStudentTotalDuplicateRating("Cid"), 1e-9);
        assertEquals(-1, module.getStudentTotalDuplicateRating("Eve"), 1e-9);
        assertTrue(module.getStudentDuplicateComparisons("Eve").isEmpty());

        assertFalse(module.runDuplicateDetection(students, List.of(ann.toString())));
        assertFalse(module.runDuplicateDetection(List.of("Ann"), List.of(root.resolve("missing").toString())));
    }

    @Test
    public void scoresOutputBySegment() throws Exception {
        Path segments = temp.newFolder("segments").toPath();
        write(segments.resolve("1 first/in.txt"), "input");
        write(segments.resolve("1 first/output.txt"), "a\nb\n");
        write(segments.resolve("2 second/output.txt"), "x\ny\nz\nw\n");
        CodeCompilationModule compilation = new CodeCompilationModule();
        compilation.directory = temp.newFolder("work");
        compilation.initialize(List.of("Ann"));
        SolutionScoringModule module = new SolutionScoringModule(compilation);
        module.directory = segments.toFile();

        assertEquals(List.of("1 first", "2 second"), module.segmentNames());
        assertTrue(module.fetchInputFile(0, "Ann"));
        Path input = Path.of(compilation.inputTargetDirectoryPath("Ann"));
        assertEquals("input", Files.readString(input.resolve("in.txt")));
        assertFalse(Files.exists(input.resolve("output.txt")));
        assertFalse(module.fetchInputFile(2, "Ann"));

        module.addSourceScore("Ann", null);
        module.addOutputScore("Ann", 0, "a\n b \n");
        module.addOutputScore("Ann", 1, "x\nq\nz\n");
        assertEquals(List.of(1.0, 0.5), module.scorePerSegment("Ann"));
        assertEquals(0.75, module.scoreSolution("Ann"), 1e-9);

        module.addSourceScore("Bob", "Main.java:1: error");
        assertEquals(0.0, module.scoreSolution("Bob"), 1e-9);
        assertEquals(-1.0, module.scoreSolution("Eve"), 1e-9);
        assertEquals(List.of(-1.0, -1.0), module.scorePerSegment("Eve"));
    }
}
