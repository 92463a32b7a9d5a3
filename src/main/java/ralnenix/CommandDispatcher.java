package ralnenix;

import com.softsynth.jmsl.JMSL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Executes the commands sent to the Ralnenix: an immediate command at once, any other at the
 * start of its Ralnenix's next cycle. While an archive is named, every command that it executes
 * is appended to the archive's file, one line each: its commandID and its values.
 */
public class CommandDispatcher {
    /** The command classes by commandID. */
    private static final Class[] commandClasses = {null, TempoCommand.class, KeyCommand.class,
        SynthNoteCommand.class, PartialCommand.class, PanCommand.class, GainCommand.class,
        RateCommand.class, KeyMapCommand.class, AccentEditCommand.class,
        BaseFrequencyCommand.class, MyhillRatioCommand.class, SustainCommand.class};

    private Vector waitingCommands = new Vector();
    private PrintWriter archive;

    public void receiveCommand(RalnenixCommand command) {
        if (command.isImmediate()) {
            execute(command, JMSL.now());
        } else {
            waitingCommands.addElement(command);
        }
    }

    /** Called at the start of each cycle of the Ralnenix with that cycle's time. */
    public void executeWaitingCommands(Ralnenix ralnenix, double time) {
        for (Object command : waitingCommands.toArray()) {
            if (((RalnenixCommand) command).getRalnenix() == ralnenix) {
                waitingCommands.removeElement(command);
                execute((RalnenixCommand) command, time);
            }
        }
    }

    private synchronized void execute(RalnenixCommand command, double time) {
        command.execute(time);
        if (archive != null) {
            StringBuffer line = new StringBuffer().append(command.getCommandID());
            try {
                for (Method setter : setters(command.getClass())) {
                    Object value = command.getClass().getMethod("get" + setter.getName().substring(3)).invoke(command);
                    line.append('\t').append(value instanceof Character ? (int) ((Character) value).charValue() : value);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            archive.println(line);
            archive.flush();
        }
    }

    /** The setters of a command's values, in the order that an archive line holds them. */
    private static Method[] setters(Class commandClass) {
        return Arrays.stream(commandClass.getDeclaredMethods())
                .filter(m -> m.getName().startsWith("set") && m.getParameterCount() == 1)
                .sorted(Comparator.comparing(Method::getName)).toArray(Method[]::new);
    }

    /**
     * Names the archive: a file of that name is read back into the Ralnenix, command by command,
     * and written on from then on; a new archive starts with the Ralnenix's whole state.
     * null stops the archiving.
     */
    public synchronized void setArchiveName(String archiveName, Ralnenix ralnenix) throws IOException, ReflectiveOperationException {
        if (archive != null) {
            archive.close();
            archive = null;
        }
        if (archiveName == null) {
            return;
        }
        File file = new File(archiveName);
        boolean isNew = !file.exists();
        if (!isNew) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line; (line = reader.readLine()) != null;) {
                    String[] values = line.split("\t", -1);
                    RalnenixCommand command = (RalnenixCommand) commandClasses[Integer.parseInt(values[0])].getDeclaredConstructor().newInstance();
                    command.setRalnenix(ralnenix);
                    Method[] setters = setters(command.getClass());
                    for (int i = 0; i < setters.length; i++) {
                        setters[i].invoke(command, parse(setters[i].getParameterTypes()[0], values[i + 1]));
                    }
                    command.execute(JMSL.now());
                }
            }
        }
        archive = new PrintWriter(new FileWriter(file, true));
        if (isNew) {
            ralnenix.pingState();
        }
    }

    private static Object parse(Class type, String value) {
        if (type == int.class) return Integer.valueOf(value);
        if (type == double.class) return Double.valueOf(value);
        if (type == boolean.class) return Boolean.valueOf(value);
        if (type == char.class) return Character.valueOf((char) Integer.parseInt(value));
        return value;
    }
}
