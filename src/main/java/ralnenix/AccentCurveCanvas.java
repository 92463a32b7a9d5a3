/*
 * Shows an array of accent values as a polyline with a blue handle at each value, and lets the
 * user reshape it with the mouse. Each paint recomputes the X step and the Y scale from the canvas
 * size and the array length. The mouse handlers use those scales to turn a pointer position into
 * an element index and a value from 0 to 1, which they pass to the editor panel through
 * elementEdited.
 */
package ralnenix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class AccentCurveCanvas extends Canvas
        implements MouseListener, MouseMotionListener {
    AccentEditorPanel editor;
    double[] values; // Accent values.
    int selectedIndex; // index of element being edited
    int selectedY; // Y position of mouse in pixels
    int width, height;
    double stepWidth; // X pixels between values
    double valueScale; // to multiply by value to get Y
    private static final String emptyMessage = "".intern();

    AccentCurveCanvas(AccentEditorPanel editor, int width, int height) {
        this.editor = editor;
        this.width = width;
        this.height = height;
        setSize(width, height);
        setBackground(Color.lightGray);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Keeps the given array itself, so drag edits are written straight into the caller's array;
     * null puts the canvas in its empty state.
     */
    void setValues(double[] values) {
        this.values = values;
    }

    /**
     * Ignored while no array is set or when the index is past the end.
     */
    void setValue(int index, double value) {
        if ((values != null) && (index < values.length)) {
            values[index] = value;
        }
    }

    void updateSelection(Point p) {
        selectedY = clamp(p.y, 0, height);
        int x = clamp(p.x, 0, width - 1);
        // Rounds to the nearest value: with width 300 and four values the step is 100, so x 149
        // gives (149+50)/100 = 1.99, index 1, while x 150 gives index 2.
        selectedIndex = (int) ((x + stepWidth / 2.0) / stepWidth);
    }

    /**
     * MouseListener Interface
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (values == null) {
            return;
        }
        updateSelection(e.getPoint());
        double value = valueAt(selectedY);
        editor.elementEdited(selectedIndex, value);
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Bounds are inclusive; values below min become min and values above max become max.
     */
    int clamp(int x, int min, int max) {
        if (x < min) {
            x = min;
        } else if (x > max) {
            x = max;
        }
        return x;
    }

    /**
     * MouseMotionListener Interface
     */
    public void mouseDragged(MouseEvent e) {
        if (values == null) {
            return;
        }
        updateSelection(e.getPoint());
        double value = valueAt(selectedY);
        values[selectedIndex] = value;
        editor.elementEdited(selectedIndex, value);
        repaint();
    }

    public void mouseMoved(MouseEvent e) {
    }

    Point pointFor(int index) {
        int x = (int) (index * stepWidth);
        int y = height - (int) (values[index] * valueScale);
        return new Point(x, y);
    }

    /**
     * Inverse of pointFor: with height 100, y 25 gives (100-25)/100 = 0.75, and because selectedY
     * is clamped to 0..height the result lies between 0 and 1.
     */
    double valueAt(int y) {
        return ((height - y) / valueScale);
    }

    void updateStepWidth() {
        // Places the first value at x 0 and the last at x width.
        stepWidth = (double) width / (values.length - 1);
    }

    void updateValueScale() {
        valueScale = height / 1.0;
    }

    void updateScales() {
        updateStepWidth();
        updateValueScale();
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(Color.gray);
        g.drawRect(0, 0, width - 1, height - 1);
        Point last = new Point(0, 0);
        if (values == null) {
            g.setColor(Color.black);
            g.drawString(emptyMessage, 20, 20);
            return;
        }
        g.setColor(Color.black);
        // Scales are recomputed on every paint, and the mouse handlers rely on the last values
        // computed here.
        updateScales();
        for (int i = 0; i < values.length; i++) {
            Point current = pointFor(i);
            // Draw line from last point.
            g.setColor(Color.black);
            g.drawLine(last.x, last.y, current.x, current.y);
            // Draw handle at current point.
            g.setColor(Color.blue);
            int handleSize = 6;
            g.drawOval(current.x - handleSize / 2,
                       current.y - handleSize / 2, handleSize, handleSize);
            last = current;
        }
    }

}
