package mainapp.modules;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FetchingAndCompilationTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static Path write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    @Test
    public void doneTakesTheFolderAndRunsTheCallback() throws Exception {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) { }
        FileFetchingModule module = new FileFetchingModule();
        AtomicBoolean exited = new AtomicBoolean();
        HBox gui = (HBox) module.moduleGUI(null, () -> exited.set(true));
        ((TextField) gui.getChildren().get(0)).setText(temp.getRoot().getPath());
        ((Button) gui.getChildren().get(2)).fire();
        assertTrue(exited.get());
        assertTrue(module.isConfigured());

        ((TextField) gui.getChildren().get(0)).setText("");
        ((Button) gui.getChildren().get(2)).fire();
        assertFalse(module.isConfigured());
    }

    @Test
    public void fetchesEachStudentsFiles() throws Exception {
        Path venue = temp.newFolder("venue").toPath();
        write(venue.resolve("Bob 2/src/Main.java"), "bob");
        write(venue.resolve("Ann 1/Main.java"), "ann");
        FileFetchingModule module = new FileFetchingModule();
        module.directory = venue.toFile();

        assertEquals(List.of("Ann 1", "Bob 2"), module.getAllStudents());
        Path target = temp.getRoot().toPath().resolve("target");
        assertTrue(module.fetchSourceFiles("Bob 2", target.toString()));
        assertEquals("bob", Files.readString(target.resolve("src/Main.java")));
        assertFalse(module.fetchSourceFiles("Eve 3", target.toString()));
    }

    @Test
    public void compilesAndRunsMainInItsInputFolder() throws Exception {
        CodeCompilationModule module = new CodeCompilationModule();
        module.directory = temp.getRoot();
        assertTrue(module.initialize(List.of("Ann", "Bob")));
        write(Path.of(module.sourceTargetDirectoryPath("Ann"), "Main.java"),
                "public class Main { public static void main(String[] a) throws Exception {"
                + " System.out.println(java.nio.file.Files.readString(java.nio.file.Path.of(\"in.txt\")).strip() + \"!\"); } }");
        write(Path.of(module.inputTargetDirectoryPath("Ann"), "in.txt"), "hello\n");
        write(Path.of(module.sourceTargetDirectoryPath("Bob"), "Main.java"), "public class Main { oops }");

        assertTrue(module.compileSource("Ann"));
        assertTrue(module.runProgram("Ann"));
        assertEquals("hello!", Files.readString(Path.of(module.programOutputFilePath("Ann"))).strip());

        assertFalse(module.compileSource("Bob"));
        assertTrue(Files.readString(Path.of(module.programOutputFilePath("Bob"))).contains("error"));
        assertFalse(module.runProgram("Bob"));

        assertTrue(module.cleanUp(List.of("Ann", "Bob")));
        assertFalse(new File(temp.getRoot(), "Ann").exists());
    }
}
