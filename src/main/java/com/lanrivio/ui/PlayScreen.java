/*
 * Swing panel that draws the current hole of a mini-golf game and turns mouse drags into strokes.
 * A Swing timer calls tick every 16 ms. Each tick advances the controller by one fixed step, drops
 * expired toasts and repaints. paintComponent then paints fairway, zones, walls, windmills, cup,
 * balls, aim preview, HUD and toasts in that order, so each later layer covers the earlier ones.
 * GameListener callbacks queue toasts, and at the end of a hole or course they stop the timer and
 * hand off to the Navigator. Input and painting do nothing until setController supplies a
 * controller, and the timer runs only between startLoop and stopLoop.
 */
package com.lanrivio.ui;

import com.lanrivio.game.GameController;
import com.lanrivio.game.GameListener;
import com.lanrivio.model.Ball;
import com.lanrivio.model.BoostZone;
import com.lanrivio.model.CircleObstacle;
import com.lanrivio.model.Hole;
import com.lanrivio.model.Player;
import com.lanrivio.model.SandZone;
import com.lanrivio.model.Wall;
import com.lanrivio.model.WaterZone;
import com.lanrivio.model.Windmill;
import com.lanrivio.theme.Theme;
import com.lanrivio.theme.ThemeListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

/** The main play screen: draws the course, handles aiming, runs the game loop timer. */
public class PlayScreen extends JPanel implements GameListener, ThemeListener {

    /**
     * Each tick advances the simulation by exactly 1/60 s, whatever time really passed since the
     * last timer fire. Game speed therefore follows how often the timer fires, not the wall clock.
     */
    private static final double FIXED_DT = 1.0 / 60.0;
    /**
     * Power is the drag distance times POWER_SCALE, capped here. A drag of about 152.4 px (640 /
     * 4.2) already reaches full power.
     */
    private static final double MAX_POWER = 640.0;
    private static final double POWER_SCALE = 4.2;
    /**
     * A release closer than this to the ball cancels the shot instead of taking it.
     */
    private static final double MIN_DRAG = 6.0;

    private final Navigator navigator;
    private GameController controller;
    private final Timer timer;
    private final JButton pauseButton;

    // Aiming state
    private boolean aiming = false;
    /**
     * Pointer position during an aim. It is subtracted directly from ball coordinates, so panel
     * pixels are treated as course coordinates.
     */
    private double mouseX, mouseY;

    // Toasts
    private static final class Toast { final String text; final Color color; long expireAt;
        /**
         * expireAt is an absolute System.currentTimeMillis timestamp, not a duration.
         */
        Toast(String text, Color color, long expireAt) { this.text = text; this.color = color; this.expireAt = expireAt; } }
    private final List<Toast> toasts = new ArrayList<>();

    public PlayScreen(final Navigator navigator) {
        this.navigator = navigator;
        // With no layout manager, the pause button appears only at the bounds set below.
        setLayout(null);
        setPreferredSize(new Dimension(Hole.CANVAS_WIDTH, Hole.CANVAS_HEIGHT));
        setFocusable(true);

        pauseButton = new JButton("⏸ Pause");
        // Keeping the button unfocusable leaves keyboard focus on the panel after a click.
        pauseButton.setFocusable(false);
        pauseButton.setBounds(790, 12, 92, 30);
        pauseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { navigator.pauseGame(); }
        });
        add(pauseButton);

        addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                // An aim is armed only when a controller exists and it currently allows a shot.
                // Otherwise the press is ignored entirely.
                if (controller == null || !controller.canShoot()) return;
                aiming = true;
                mouseX = e.getX(); mouseY = e.getY();
            }
            @Override public void mouseReleased(MouseEvent e) {
                // aiming is set true only after the controller check in mousePressed, so
                // controller is non-null whenever execution passes this point.
                if (!aiming) return;
                aiming = false;
                Player current = controller.getCurrentPlayer();
                Ball ball = current.getBall();
                // The shot goes from the pointer toward the ball, like pulling back a sling. With
                // the ball at (100,100) and a release at (40,100): dx=60, dist=60, direction
                // (1,0), power 252.
                double dx = ball.position.x - mouseX;
                double dy = ball.position.y - mouseY;
                double dist = Math.sqrt(dx * dx + dy * dy);
                // aiming is already cleared above, so a release under MIN_DRAG discards the
                // attempt and the player must press again.
                if (dist >= MIN_DRAG) {
                    double power = Math.min(MAX_POWER, dist * POWER_SCALE);
                    // The direction is passed as a unit vector, with its magnitude carried
                    // separately in power.
                    controller.applyStroke(dx / dist, dy / dist, power);
                }
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override public void mouseDragged(MouseEvent e) {
                // Repainting on each drag keeps the aim preview in step with the pointer between
                // timer ticks.
                if (aiming) { mouseX = e.getX(); mouseY = e.getY(); repaint(); }
            }
        });

        // The timer is created stopped and fires only after startLoop.
        timer = new Timer(16, new ActionListener() {
            public void actionPerformed(ActionEvent e) { tick(); }
        });

        navigator.getThemeManager().addListener(this);
        // Applying the current theme right away means the panel has correct colours before any
        // change notification arrives.
        applyTheme(navigator.getThemeManager().getCurrent());
    }

    public void setController(GameController controller) {
        this.controller = controller;
        // Toasts from a previous game are discarded so they cannot show over the new one.
        toasts.clear();
    }

    public void startLoop() {
        // Focus is requested before the loop starts so the panel receives input once play begins.
        requestFocusInWindow();
        timer.start();
    }

    public void stopLoop() { timer.stop(); }

    private void tick() {
        // The toast list is pruned even without a controller, so toasts still expire.
        if (controller != null) controller.update(FIXED_DT);
        long now = System.currentTimeMillis();
        // Iterating from the end keeps indices that are still to be visited valid while items are
        // removed.
        for (int i = toasts.size() - 1; i >= 0; i--) {
            if (toasts.get(i).expireAt < now) toasts.remove(i);
        }
        repaint();
    }

    private void addToast(String text, Color color) {
        // The newest toast goes first and lives 2200 ms. Once there are more than three, the
        // oldest, at the end, is dropped.
        toasts.add(0, new Toast(text, color, System.currentTimeMillis() + 2200));
        if (toasts.size() > 3) toasts.remove(toasts.size() - 1);
    }

    // --- GameListener ---
    public void onHoleStarted(Hole hole, Player firstPlayer) {
        // Any half-finished aim from the previous hole is cancelled so its release cannot fire a
        // stroke.
        aiming = false;
        addToast("Trou " + hole.number + " — " + hole.name + " (par " + hole.par + ")", Color.WHITE);
        repaint();
    }
    public void onTurnChanged(Player player) { repaint(); }
    public void onStrokeTaken(Player player, int strokeCountForHole) { repaint(); }
    public void onWaterPenalty(Player player) {
        addToast("\uD83D\uDCA6 " + player.getName() + " : dans l'eau ! +1 coup de pénalité", new Color(0x4A9BD1));
    }
    public void onBallInHole(Player player, int strokesForHole) {
        addToast("⛳ " + player.getName() + " empoche en " + strokesForHole + " coup(s) !", new Color(0x2E7D46));
    }
    public void onHoleFinished(Hole hole) {
        // The loop stops at every hole end. The summary screen is shown only while the game is not
        // over.
        stopLoop();
        if (controller != null && !controller.isGameOver()) {
            navigator.showHoleSummary();
        }
    }
    public void onCourseFinished(List<Player> standings) {
        stopLoop();
        navigator.showFinalScoreboard();
    }
    public void onThemeChanged(Theme theme) { applyTheme(theme); }

    private void applyTheme(Theme theme) {
        setBackground(theme.windowBackground());
        UiUtils.applyButtonTheme(pauseButton, theme);
        repaint();
    }

    // --- Drawing ---
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (controller == null) return;
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Theme theme = navigator.getThemeManager().getCurrent();
        Hole hole = controller.getCurrentHole();

        // The cursor is reevaluated on every repaint, so it switches to a hand as soon as a shot
        // becomes possible.
        setCursor(Cursor.getPredefinedCursor(controller.canShoot() ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));

        drawFairway(g2, theme, hole);
        drawZones(g2, theme, hole);
        drawWalls(g2, theme, hole);
        drawWindmills(g2, theme, hole);
        drawCup(g2, theme, hole);
        drawBalls(g2, theme, hole);
        drawAiming(g2, theme);
        drawHud(g2, theme, hole);
        drawToasts(g2, theme);
    }

    private void drawFairway(Graphics2D g2, Theme theme, Hole hole) {
        int x = (int) hole.playAreaX, y = (int) hole.playAreaY;
        int w = (int) hole.playAreaW, h = (int) hole.playAreaH;
        g2.setColor(theme.fairway());
        g2.fillRect(x, y, w, h);
        // subtle alternating stripes
        g2.setColor(theme.fairwayStripe());
        int stripeHeight = 36;
        boolean alt = false;
        // Bands are 36 px tall and only every second band is filled, starting with the second. For
        // h=100 that fills y+36..y+72, and the last band would be clipped to the remaining height.
        for (int sy = y; sy < y + h; sy += stripeHeight) {
            if (alt) g2.fillRect(x, sy, w, Math.min(stripeHeight, y + h - sy));
            alt = !alt;
        }
    }

    private void drawZones(Graphics2D g2, Theme theme, Hole hole) {
        for (SandZone s : hole.sandZones) {
            g2.setColor(theme.sand());
            g2.fill(s.shape);
            g2.setColor(theme.sandEdge());
            g2.setStroke(new BasicStroke(2f));
            g2.draw(s.shape);
        }
        for (WaterZone wz : hole.waterZones) {
            g2.setColor(theme.water());
            g2.fill(wz.shape);
            g2.setColor(theme.waterEdge());
            g2.setStroke(new BasicStroke(2f));
            g2.draw(wz.shape);
            drawWaves(g2, theme, wz.shape);
        }
        for (BoostZone bz : hole.boostZones) {
            g2.setColor(theme.boostZone());
            g2.fill(bz.shape);
            drawArrow(g2, theme, bz);
        }
    }

    private void drawWaves(Graphics2D g2, Theme theme, java.awt.Shape shape) {
        java.awt.Rectangle b = shape.getBounds();
        g2.setColor(UiUtils.withAlpha(theme.waterEdge(), 140));
        g2.setStroke(new BasicStroke(1.6f));
        // Wave rows start 14 px below the zone's bounding box top and repeat every 22 px. Each row
        // is a chain of 12 px arcs rising 5 px, kept 6 px inside the box sides.
        for (int wy = b.y + 14; wy < b.y + b.height; wy += 22) {
            GeneralPath path = new GeneralPath();
            path.moveTo(b.x + 6, wy);
            for (int px = b.x + 6; px < b.x + b.width - 6; px += 12) {
                path.quadTo(px + 6, wy - 5, px + 12, wy);
            }
            g2.draw(path);
        }
    }

    private void drawArrow(Graphics2D g2, Theme theme, BoostZone bz) {
        java.awt.Rectangle b = bz.getBounds();
        double cx = b.getCenterX(), cy = b.getCenterY();
        // The shaft reaches 32% of the zone's smaller side on each side of the centre, along the
        // boost direction.
        double len = Math.min(b.width, b.height) * 0.32;
        double tipX = cx + bz.dirX * len, tipY = cy + bz.dirY * len;
        double backX = cx - bz.dirX * len, backY = cy - bz.dirY * len;
        g2.setColor(theme.boostArrow());
        g2.setStroke(new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(backX, backY, tipX, tipY));
        // arrow head
        double angle = Math.atan2(bz.dirY, bz.dirX);
        double headLen = 10;
        g2.draw(new Line2D.Double(tipX, tipY,
                tipX - headLen * Math.cos(angle - 0.5), tipY - headLen * Math.sin(angle - 0.5)));
        g2.draw(new Line2D.Double(tipX, tipY,
                tipX - headLen * Math.cos(angle + 0.5), tipY - headLen * Math.sin(angle + 0.5)));
    }

    private void drawWalls(Graphics2D g2, Theme theme, Hole hole) {
        // draw edge then fill to give a nice "wall" look
        g2.setStroke(new BasicStroke(14f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // Every wall is first drawn 14 px wide in the edge colour, then 9 px wide in the fill
        // colour, leaving a 2.5 px border on each side. Doing all edges before any fill lets
        // joined walls merge without inner borders.
        g2.setColor(theme.wallEdge());
        for (Wall w : hole.walls) g2.draw(new Line2D.Double(w.x1, w.y1, w.x2, w.y2));
        g2.setStroke(new BasicStroke(9f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(theme.wallFill());
        for (Wall w : hole.walls) g2.draw(new Line2D.Double(w.x1, w.y1, w.x2, w.y2));
        for (CircleObstacle c : hole.circleObstacles) {
            Ellipse2D.Double circle = new Ellipse2D.Double(c.cx - c.radius, c.cy - c.radius, c.radius * 2, c.radius * 2);
            g2.setColor(theme.wallFill());
            g2.fill(circle);
            g2.setColor(theme.wallEdge());
            g2.setStroke(new BasicStroke(2f));
            g2.draw(circle);
        }
    }

    private void drawWindmills(Graphics2D g2, Theme theme, Hole hole) {
        for (Windmill wm : hole.windmills) {
            // A windmill has two blades. Each is a round-capped stroke from the pivot to the end
            // point given by the windmill, as wide as the full blade width.
            for (int blade = 0; blade < 2; blade++) {
                double tx = wm.bladeEndX(blade), ty = wm.bladeEndY(blade);
                g2.setColor(theme.windmillBlade());
                g2.setStroke(new BasicStroke((float) (wm.bladeHalfWidth * 2), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2.draw(new Line2D.Double(wm.pivotX, wm.pivotY, tx, ty));
            }
            // The hub is 6 px wider than half a blade so it covers where the blades meet.
            double hubR = wm.bladeHalfWidth + 6;
            Ellipse2D.Double hub = new Ellipse2D.Double(wm.pivotX - hubR, wm.pivotY - hubR, hubR * 2, hubR * 2);
            g2.setColor(theme.windmillBody());
            g2.fill(hub);
            g2.setColor(theme.wallEdge());
            g2.setStroke(new BasicStroke(2f));
            g2.draw(hub);
        }
    }

    private void drawCup(Graphics2D g2, Theme theme, Hole hole) {
        double cx = hole.cupPosition.x, cy = hole.cupPosition.y, r = Hole.CUP_RADIUS;
        // pole
        g2.setColor(theme.flagPole());
        g2.setStroke(new BasicStroke(2.5f));
        // The pole rises 46 px above the cup centre. The flag is a triangle from its top down to
        // 16 px lower, pointing 18 px right.
        g2.draw(new Line2D.Double(cx, cy, cx, cy - 46));
        int[] fx = {(int) cx, (int) cx + 18, (int) cx};
        int[] fy = {(int) cy - 46, (int) cy - 38, (int) cy - 30};
        g2.setColor(theme.flagCloth());
        g2.fillPolygon(fx, fy, 3);
        // cup (looks like a dark hole)
        g2.setColor(theme.cupRim());
        // A rim disc 3 px larger is painted first, so the cup drawn on top appears ringed.
        g2.fill(new Ellipse2D.Double(cx - r - 3, cy - r - 3, (r + 3) * 2, (r + 3) * 2));
        g2.setColor(theme.cup());
        g2.fill(new Ellipse2D.Double(cx - r, cy - r, r * 2, r * 2));
    }

    private void drawBalls(Graphics2D g2, Theme theme, Hole hole) {
        Player current = controller.getCurrentPlayer();
        for (Player p : controller.getPlayers()) {
            Ball ball = p.getBall();
            // Balls already holed are not drawn.
            if (ball.inHole) continue;
            double r = Ball.RADIUS;
            Ellipse2D.Double shape = new Ellipse2D.Double(ball.position.x - r, ball.position.y - r, r * 2, r * 2);
            g2.setColor(ball.color);
            g2.fill(shape);
            g2.setColor(theme.ballOutline());
            // The current player gets a thicker outline and a marker dot 14 px above the ball.
            g2.setStroke(new BasicStroke(p == current ? 2.6f : 1.4f));
            g2.draw(shape);
            if (p == current) {
                // small dot above current player ball
                g2.setColor(theme.hudAccent());
                g2.fill(new Ellipse2D.Double(ball.position.x - 2.4, ball.position.y - r - 14, 4.8, 4.8));
            }
        }
    }

    private void drawAiming(Graphics2D g2, Theme theme) {
        if (!aiming || controller == null) return;
        Player current = controller.getCurrentPlayer();
        Ball ball = current.getBall();
        double dx = ball.position.x - mouseX, dy = ball.position.y - mouseY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // Under 2 px no preview is drawn. Between 2 and MIN_DRAG a preview shows, but releasing
        // there takes no shot.
        if (dist < 2) return;
        double power = Math.min(MAX_POWER, dist * POWER_SCALE);
        double fraction = power / MAX_POWER;
        double dirX = dx / dist, dirY = dy / dist;
        // The preview length grows from 30 to 190 px with power. A 50 px drag gives power 210,
        // fraction about 0.328 and a line about 82.5 px long.
        double previewLen = 30 + fraction * 160;

        // dashed aim line
        g2.setStroke(new BasicStroke(2.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, new float[]{9, 7}, 0));
        g2.setColor(theme.aimLine());
        g2.draw(new Line2D.Double(ball.position.x, ball.position.y,
                ball.position.x + dirX * previewLen, ball.position.y + dirY * previewLen));

        // power bar above ball
        double barW = 70, barH = 9;
        double bx = ball.position.x - barW / 2.0, by = ball.position.y - 34;
        g2.setColor(UiUtils.withAlpha(Color.BLACK, 120));
        // The dark backing extends 2 px past the bar on every side. The coloured fill covers barW
        // times fraction, so zero power shows no fill.
        g2.fillRoundRect((int) bx - 2, (int) by - 2, (int) barW + 4, (int) barH + 4, 6, 6);
        Color fillColor = blend(theme.powerBarLow(), theme.powerBarHigh(), fraction);
        g2.setColor(fillColor);
        g2.fillRoundRect((int) bx, (int) by, (int) (barW * fraction), (int) barH, 5, 5);
    }

    private static Color blend(Color from, Color to, double t) {
        // t is clamped to 0..1 and each RGB channel is interpolated linearly. The result is always
        // opaque, since the input alpha is not used.
        t = Math.max(0, Math.min(1, t));
        int r = (int) (from.getRed() + (to.getRed() - from.getRed()) * t);
        int g = (int) (from.getGreen() + (to.getGreen() - from.getGreen()) * t);
        int b = (int) (from.getBlue() + (to.getBlue() - from.getBlue()) * t);
        return new Color(r, g, b);
    }

    private void drawHud(Graphics2D g2, Theme theme, Hole hole) {
        // top-left: hole info
        g2.setColor(theme.hudBackground());
        g2.fillRoundRect(10, 10, 380, 36, 10, 10);
        g2.setFont(new Font("SansSerif", Font.BOLD, 15));
        g2.setColor(theme.hudText());
        g2.drawString("Trou " + hole.number + "/" + controller.getHoleCount() + " — " + hole.name
                + "   (par " + hole.par + ")", 22, 33);

        // top-right: scoreboard for this hole
        List<Player> players = controller.getPlayers();
        Player current = controller.getCurrentPlayer();
        // The panel grows 24 px per player and sits 10 px from the right edge of the canvas width,
        // not the panel's actual width.
        int barW = 190, barH = 30 + players.size() * 24;
        int bx = Hole.CANVAS_WIDTH - barW - 10;
        int by = 52;
        g2.setColor(theme.hudBackground());
        g2.fillRoundRect(bx, by, barW, barH, 10, 10);
        g2.setFont(new Font("SansSerif", Font.BOLD, 13));
        g2.setColor(theme.hudSubtext());
        g2.drawString("Ce trou", bx + 14, by + 18);
        g2.setFont(new Font("SansSerif", Font.PLAIN, 13));
        int ty = by + 38;
        int holeIdx = controller.getCurrentHoleIndex();
        for (Player p : players) {
            g2.setColor(p.getColor());
            g2.fillOval(bx + 14, ty - 10, 10, 10);
            g2.setColor(p == current ? theme.hudAccent() : theme.hudText());
            g2.setFont(new Font("SansSerif", p == current ? Font.BOLD : Font.PLAIN, 13));
            // A finished player shows a check mark in place of their stroke count for this hole.
            String status = p.isFinished(holeIdx) ? "✓" : String.valueOf(p.getStrokes(holeIdx));
            g2.drawString(p.getName() + "  " + status, bx + 30, ty);
            ty += 24;
        }
    }

    private void drawToasts(Graphics2D g2, Theme theme) {
        int y = 60;
        g2.setFont(new Font("SansSerif", Font.BOLD, 15));
        for (Toast t : toasts) {
            long remaining = t.expireAt - System.currentTimeMillis();
            // Toasts fade out linearly over their last 500 ms. Alpha is clamped at zero in case a
            // toast outlives its expiry before the next tick removes it.
            float alpha = remaining < 500 ? Math.max(0, remaining / 500f) : 1f;
            int w = g2.getFontMetrics().stringWidth(t.text) + 28;
            // Each toast is centred on the canvas width and stacked 36 px apart from y=60, newest
            // on top.
            int x = (Hole.CANVAS_WIDTH - w) / 2;
            g2.setColor(UiUtils.withAlpha(Color.BLACK, (int) (150 * alpha)));
            g2.fillRoundRect(x, y, w, 30, 12, 12);
            g2.setColor(UiUtils.withAlpha(Color.WHITE, (int) (255 * alpha)));
            g2.drawString(t.text, x + 14, y + 20);
            y += 36;
        }
    }
}
