/*
 * Treats each sorted sub-folder of the configured folder as one segment, numbered from 0. The
 * segment's files, except output.txt, are copied as input into the student's input_output folder
 * of the compilation module, and output.txt holds the expected lines. Scores are kept per student
 * as an array of segment shares. addSourceScore must come first, since it creates that array, and
 * addOutputScore then fills one slot per run.
 */
package mainapp.modules;

import static mainapp.enums.FilePathType.OUTPUT;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import mainapp.moduleInterfaces.*;

/** Scores a program's output against output.txt in each segment's sub-folder. */
public class SolutionScoringModule extends DirectoryModule implements ISolutionScoringModule {

    private final ICodeCompilationModule compilation;
    /** Each student's segment scores, null for a student whose hand-in did not compile */
    private final Map<String, double[]> scores = new HashMap<>();

    public SolutionScoringModule(ICodeCompilationModule compilation) {
        this.compilation = compilation;
    }

    @Override
    public int numberOfSegments() {
        return segmentNames().size();
    }

    @Override
    public List<String> segmentNames() {
        return subfolderNames();
    }

    private File segment(int segmentNumber) {
        List<String> segments = segmentNames();
        // Out-of-range numbers give null, which makes callers return false or skip the score.
        return segmentNumber < 0 || segmentNumber >= segments.size() ? null : new File(directory, segments.get(segmentNumber));
    }

    @Override
    public boolean fetchInputFile(int segmentNumber, String name) {
        File segment = segment(segmentNumber);
        // Input files from earlier segments stay in the folder unless a later segment has a file
        // of the same name.
        return segment != null && copyFiles(segment.toPath(),
                Path.of(compilation.inputTargetDirectoryPath(name)), CodeCompilationModule.fileName(OUTPUT));
    }

    @Override
    public void addSourceScore(String studentName, String messageWindowText) {
        // A null message means the hand-in compiled, and every segment starts at 0; a message
        // stores null, which marks a failed compile.
        scores.put(studentName, messageWindowText == null ? new double[numberOfSegments()] : null);
    }

    @Override
    public void addOutputScore(String studentName, int segmentNumber, String outputWindowText) {
        double[] segmentScores = scores.get(studentName);
        File segment = segment(segmentNumber);
        if (segmentScores == null || segment == null || segmentNumber >= segmentScores.length) return;
        try {
            List<String> expected = Files.readAllLines(new File(segment, CodeCompilationModule.fileName(OUTPUT)).toPath());
            String[] output = outputWindowText.split("\\R");
            int matched = 0;
            // Lines are matched by position after stripping; extra program lines are ignored and
            // missing ones count as misses. e.g. expected x,y,z,w against x,q,z matches 2 of 4,
            // giving 0.5.
            for (int i = 0; i < expected.size() && i < output.length; i++) {
                if (expected.get(i).strip().equals(output[i].strip())) matched++;
            }
            // An empty expected file scores 1.0 for any output.
            segmentScores[segmentNumber] = expected.isEmpty() ? 1.0 : matched / (double) expected.size();
        } catch (IOException e) {
            segmentScores[segmentNumber] = 0.0;
        }
    }

    @Override
    public double scoreSolution(String name) {
        if (!scores.containsKey(name)) return -1.0;
        if (scores.get(name) == null) return 0.0;
        // Mean of the segment scores, e.g. 1.0 and 0.5 give 0.75; with no segments the average is
        // empty and gives 1.0.
        return scorePerSegment(name).stream().mapToDouble(Double::doubleValue).average().orElse(1.0);
    }

    @Override
    public List<Double> scorePerSegment(String studentName) {
        int segments = numberOfSegments();
        if (!scores.containsKey(studentName)) return Collections.nCopies(segments, -1.0);
        double[] segmentScores = scores.get(studentName);
        List<Double> perSegment = new ArrayList<>();
        for (int i = 0; i < segments; i++) {
            // The list always has one entry per current segment, padded with 0.0 where the stored
            // array is null or shorter.
            perSegment.add(segmentScores != null && i < segmentScores.length ? segmentScores[i] : 0.0);
        }
        return perSegment;
    }
}
